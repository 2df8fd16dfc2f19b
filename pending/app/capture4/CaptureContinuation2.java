/*
 * Holds the suspended state of a call into CapturePipeline.captureWithFallback: spilled locals,
 * the last result and labelBits. On resume, invokeSuspend stores the result, sets the sign bit of
 * labelBits and calls captureWithFallback again with null arguments and this object as the
 * continuation.
 */
package app.capture4;

import app.capture2.CapturePipeline;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CaptureContinuation2 extends ContinuationImpl {
	public CapturePipeline captureCall;
	public Object frameTemp;
	public Object viewTemp;
	public Object requestTemp;
	public Object bitmapTemp;
	public FrameCaptureRequest frameRequest;
	public Object result;
	public int labelBits;
	public final CapturePipeline pipeline;

	public CaptureContinuation2(CapturePipeline pipeline, ContinuationImpl completion2) {
		super(completion2);
		this.pipeline = pipeline;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.labelBits |= Integer.MIN_VALUE;
		return CapturePipeline.captureWithFallback(this.pipeline, null, null, null, null, null, null, this);
	}
}
