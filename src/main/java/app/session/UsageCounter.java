package app.session;

/** How much of a budget is used so far, in the budget's unit. */
public interface UsageCounter {
    long current();
}
