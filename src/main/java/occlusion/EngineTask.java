package occlusion;

import app.occlusion.OcclusionEngine;

import java.util.List;

/**
 * A step that the occlusion engine runs on its own queue. Kind 0 adds the given rules to the
 * engine's active rules.
 */
public final class EngineTask implements Runnable {
    public final List rules;
    public final OcclusionEngine engine;
    public final int kind;

    public EngineTask(List rules, OcclusionEngine engine, int kind) {
        this.rules = rules;
        this.engine = engine;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                engine.addRules(rules);
                return;
        }
    }
}
