/*
 * Bundles a target and a kind for synchronous running; invoke accepts only kind 10, casting the
 * target to WorkState, and throws IllegalArgumentException for any other kind.
 */
package app.dispatch;

import app.work.WorkState;

/** A block for AsyncSupport.runBlocking, chosen by kind; kind 10 runs a WorkState's block. */
public final class DispatchBlock {
    private final Object target;
    private final int kind;

    public DispatchBlock(Object target, Object continuation, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** Runs the block to its end on the calling thread. */
    public void invoke() {
        if (kind != 10) throw new IllegalArgumentException("Unknown block kind " + kind);
        ((WorkState) target).block.run();
    }
}
