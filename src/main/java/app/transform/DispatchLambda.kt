/*
 * Runs one of four unrelated actions chosen by caseId, each reading its inputs from target and
 * extra cast to types fixed for that case. Case 0 copies animated zoom and pan values into an
 * adapter. Case 1 passes a completion outcome to HTTP callback data. Case 2 signals a producer
 * channel when a file name matches. The default case closes a queue and fails every update message
 * still in it. Each branch returns Unit, and a caller passing the wrong types for a caseId gets a
 * ClassCastException.
 */
package app.transform

import android.animation.ValueAnimator
import channels.BufferedQueue
import channels.ChannelClosed
import channels.ChannelFailure
import channels.ChannelOutcome
import channels.ProducerHandle
import channels.ProducerJob
import channels.QueueSegment
import channels.QueueSymbols
import brivelin.app.main.HttpCallbackData
import geometry.AbsolutePan
import geometry.ScaledPan
import brivelin.app.main.QueueActor
import java.io.File
import java.util.concurrent.CancellationException
import jobs.AsyncResult
import jobs.BlockingBuilder
import jobs.FailedCompletion
import jobs.SuspendedWaiter
import kotlin.jvm.internal.Lambda
import storage.CompletionHandler
import storage.UpdateMessage
import tasks.SuspendBlock

/**
 * caseId picks the branch in invoke; any value other than 0, 1 or 2 falls into the queue-draining
 * branch.
 */
class DispatchLambda(
    @JvmField val caseId: Int,
    @JvmField val target: Any?,
    @JvmField val extra: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? {
        when (caseId) {
            0 -> { // Copies the animated zoom and pan values into the update
                val adapter = obj as DownloadAdapter
                val animator = this.extra as ValueAnimator
                val eligibility = this.target as AdEligibility

                // A NaN zoom in the eligibility means no zoom was requested, so the adapter's zoom
                // and overZoom are left unchanged.
                if (!java.lang.Float.isNaN(eligibility.zoom)) {
                    adapter.zoom = animator.getAnimatedValue("zoom") as Float
                    adapter.overZoom = eligibility.overZoom
                }
                // Absolute and scaled pan are exclusive: setting one clears the other. Absolute
                // pan wins when both are set, and when neither is set the adapter's pan fields
                // stay as they were.
                if (eligibility.pan != null) {
                    adapter.pan = AbsolutePan(
                        animator.getAnimatedValue("panX") as Float,
                        animator.getAnimatedValue("panY") as Float
                    )
                    adapter.scaledPan = null
                    adapter.panRelative = false
                    adapter.overPan = eligibility.overPan
                } else if (eligibility.scaledPan != null) {
                    adapter.scaledPan = ScaledPan(
                        animator.getAnimatedValue("panX") as Float,
                        animator.getAnimatedValue("panY") as Float
                    )
                    adapter.pan = null
                    adapter.panRelative = false
                    adapter.overPan = eligibility.overPan
                }
                // The pivots and notify flag are copied whether or not zoom or pan changed.
                adapter.pivotX = eligibility.pivotX
                adapter.pivotY = eligibility.pivotY
                adapter.notify = eligibility.notify
                return Unit
            }
            1 -> { // Forwards the completion result to the waiting future
                val throwable = obj as Throwable?
                val callbackData = this.target as HttpCallbackData
                // A null throwable means success, so the value is read from the AsyncResult held
                // in extra.
                if (throwable != null) {
                    if (throwable is CancellationException) {
                        callbackData.attempted = true
                        val future = callbackData.future
                        // The future, tag and cancelFuture are cleared only when cancel(true)
                        // succeeds. If the future was already done, they are kept, but attempted
                        // is still set.
                        if (future != null && future.delegate.cancel(true)) {
                            callbackData.tag = null
                            callbackData.future = null
                            callbackData.cancelFuture = null
                        }
                    } else {
                        callbackData.fail(throwable)
                    }
                } else {
                    callbackData.complete((this.extra as AsyncResult).completedValue())
                }
                return Unit
            }
            2 -> { // File match
                val fileString = obj as String?
                val file = this.target as File
                // Only the bare file name is compared, so a file with the same name in another
                // directory also matches.
                if (fileString == file.name) {
                    val st = this.extra as ProducerHandle
                    // trySend does not suspend. When it reports a ChannelFailure, the code falls
                    // back to a blocking call built from SuspendBlock with the same producer.
                    val res = (st as ProducerJob).channel.trySend(Unit)
                    if (res !is ChannelFailure) {
                        val unit = res as Unit
                    } else {
                        val result = (BlockingBuilder.runBlocking(SuspendBlock(st, null, 5)) as ChannelOutcome).holder
                    }
                }
                return Unit
            }
            else -> { // Closes the queue and fails every message still waiting in it
                val callback0 = obj as Throwable?
                val callback1 = this.target as CompletionHandler
                // The handler sees the cause before the queue is closed, so it runs even if the
                // draining below finds nothing.
                callback1.invoke(callback0)

                val continuation = this.extra as QueueActor
                val receiver = continuation.queue as BufferedQueue
                receiver.close(callback0, false)

                // Each pass takes at most one element. The loop repeats while a message was
                // received and failed, and ends once a receive yields a failure or a closed
                // result.
                do {
                    val receivers = BufferedQueue.RECEIVERS
                    val receiveCount = receivers.get(receiver)
                    val status = BufferedQueue.SENDERS_AND_CLOSE_STATUS
                    val statusValue = status.get(receiver)
                    // Takes one queued element without suspending
                    var received: Any? = run receive@{
                        if (receiver.isClosed(true, statusValue)) {
                            return@receive ChannelClosed(receiver.closeCause())
                        }
                        val failed = ChannelOutcome.failure
                        // Only the low 60 bits of the status are compared. For example, 3 receives
                        // against a masked value of 5 means elements may be pending; with equal
                        // values the receive returns failure at once.
                        if (receiveCount < (statusValue and 0xfffffffffffffffL)) {
                            val waiter = QueueSymbols.INTERRUPTED_RECEIVE
                            var segment = BufferedQueue.RECEIVE_SEGMENT.get(receiver) as QueueSegment
                            while (true) {
                                if (receiver.isClosed(true, status.get(receiver))) {
                                    return@receive ChannelClosed(receiver.closeCause())
                                }
                                // Each attempt claims a fresh index. If SEGMENT_SIZE were 32,
                                // index 70 would give segment 2, cell 6.
                                val index = receivers.getAndIncrement(receiver)
                                val segmentSize = QueueSymbols.SEGMENT_SIZE
                                val segmentId = index / segmentSize
                                val cell = (index % segmentSize).toInt()
                                if (segment.id != segmentId) {
                                    // A null segment restarts the loop, which claims the next
                                    // index.
                                    segment = receiver.findReceiveSegment(segmentId, segment) ?: continue
                                }
                                val cellResult = receiver.updateCellReceive(segment, cell, index, waiter)
                                // On SUSPEND the slot is released and the loop breaks, so the
                                // receive returns the failure value instead of waiting.
                                if (cellResult === QueueSymbols.SUSPEND) {
                                    ((waiter as Any?) as? SuspendedWaiter)?.prepareForSuspension(segment, cell)
                                    receiver.awaitExpandBuffer(index)
                                    segment.releaseSlot()
                                    break
                                }
                                // A FAILED cell is skipped and the next index is tried.
                                if (cellResult === QueueSymbols.FAILED) {
                                    if (index < receiver.sendersCount()) {
                                        segment.clearPrevious()
                                    }
                                    continue
                                }
                                // Any other result is the element itself.
                                if (cellResult !== QueueSymbols.SUSPEND_NO_WAITER) {
                                    segment.clearPrevious()
                                    return@receive cellResult
                                }
                                error("unexpected")
                            }
                        }
                        failed
                    }
                    if (received is ChannelFailure) {
                        received = null
                    }
                    var handled: Unit? = null
                    if (received != null) {
                        val job = (received as UpdateMessage).ack
                        // The close cause is used when there is one; otherwise a
                        // CancellationException is built so the ack still completes exceptionally.
                        val cause = callback0 ?: CancellationException("DataStore scope was cancelled before updateData could complete")
                        // Setting handled to a non-null value keeps the do-while going, so the
                        // next queued message is failed too.
                        job.makeCompleting(FailedCompletion(cause, false))
                        handled = Unit
                    }
                } while (handled != null)
                return Unit
            }
        }
    }
}
