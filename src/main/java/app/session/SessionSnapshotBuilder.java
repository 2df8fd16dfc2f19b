package app.session;

import java.util.ArrayList;
import java.util.List;

import files.FileNames;
import text.StringUtils;

/**
 * Derives the {@link ResolvedOcclusionContext} for an {@link ScreenTransition} from the entries held by
 * the {@link SessionTracker}.
 */
public final class SessionSnapshotBuilder {

    public final SessionTracker store;

    public SessionSnapshotBuilder(SessionTracker store) {
        this.store = store;
    }

    /**
     * @param entry the pending {@link ScreenTransition}
     * @return the {@link ResolvedOcclusionContext} for {@code entry}
     */
    public final ResolvedOcclusionContext build(ScreenTransition entry) {
        // The entries must be sorted ascending by timestampUs and then contextId, or the search
        // below may miss the entry.
        List entries = this.store.snapshot.sessions;
        // Binary search ordered by timestamp, then by context id; stays -1 when the entry is not found.
        int low = 0;
        int high = entries.size() - 1;
        int pendingIndex = -1;
        while (low <= high) {
            // The + binds before >>>, so this computes (low + high) >>> 1. The unsigned shift
            // keeps the midpoint correct even if the sum overflows int.
            int mid = low + high >>> 1;
            ScreenTransition candidate = (ScreenTransition) entries.get(mid);
            int comparison;
            long ta = candidate.timestampUs;
            long tb = entry.timestampUs;
            if (ta != tb) {
                comparison = ta < tb ? -1 : 1;
            } else {
                long ga = candidate.contextId;
                long gb = entry.contextId;
                comparison = ga < gb ? -1 : (ga == gb ? 0 : 1);
            }
            if (comparison == 0) {
                pendingIndex = mid;
                break;
            }
            if (comparison < 0) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        // The previous entry is used only when the match sits past index 0. A match at index 0, no
        // match, or a previous entry with contextId 0 all give no previous context. For example,
        // with entries (10,1,"A") and (20,2,"B"), entry (20,2,"B") matches at index 1, so the
        // outgoing screen is "A".
        ScreenTransition occlusionContext = pendingIndex > 0 ? (ScreenTransition) entries.get(pendingIndex - 1) : null;
        if (occlusionContext != null && occlusionContext.contextId == 0L) {
            occlusionContext = null;
        }
        long occlusionContextId = entry.contextId;
        String currentScreenName = entry.screenName;
        String outgoingScreenName = null;
        if (occlusionContext != null && occlusionContext.screenName != null
                && !occlusionContext.screenName.equals(currentScreenName)) {
            outgoingScreenName = occlusionContext.screenName;
        }

        OcclusionSpec occlusion = entry.occlusion;

        // Non-blank aliases; falls back to the entry's screen name when none remain.
        Iterable<String> occlusionAliases = entry.occlusionAliases;
        List<String> aliasList = new ArrayList<>();
        for (String alias : occlusionAliases) {
            if (!StringUtils.isBlank(alias)) {
                aliasList.add(alias);
            }
        }
        List<String> resolvedAliases = aliasList.isEmpty() ? FileNames.listOf(entry.screenName) : aliasList;

        return new ResolvedOcclusionContext(occlusionContextId, currentScreenName, outgoingScreenName,
                occlusion, resolvedAliases);
    }
}
