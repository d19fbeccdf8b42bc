package app.flow.internal

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The thread-context elements of [context], looked up once so each call can reuse them.
 */
@Suppress("UNCHECKED_CAST")
internal fun threadContextElements(context: CoroutineContext): List<ThreadContextElement<Any?>> =
    context.fold(emptyList()) { list, element ->
        if (element is ThreadContextElement<*>) list + (element as ThreadContextElement<Any?>) else list
    }

/**
 * Runs [block] on the caller's thread without dispatch, in [newContext] with its [elements]
 * installed around the call.
 */
internal suspend fun <T, V> withContextUndispatched(
    newContext: CoroutineContext,
    value: V,
    elements: List<ThreadContextElement<Any?>>,
    block: suspend (V) -> T,
): T = suspendCoroutineUninterceptedOrReturn { uCont ->
    val oldStates = elements.map { it.updateThreadContext(newContext) }
    try {
        block.startCoroutineUninterceptedOrReturn(value, CallerFrameContinuation(uCont, newContext))
    } finally {
        for (i in elements.indices.reversed()) elements[i].restoreThreadContext(newContext, oldStates[i])
    }
}
