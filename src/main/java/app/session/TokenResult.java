package app.session;

/**
 * Result of checking a session's cached upload tokens: ValidTokens, ExpiredTokens or SessionCacheMiss.
 */
public abstract class TokenResult {
}
