// Stand-in for androidx.datastore's file-backed DataStore implementation (an AAR no registry here
// puts on a class path). The value lives in memory and in one file: the first reader reads the
// file (a missing file reads as defaultValue), and each update runs its transform on the current
// value through the g0.n0_2 queue, one at a time, writes the new value to a scratch file that then
// replaces the real one, and only then publishes it to data's collectors. An update that returns
// an equal value writes nothing.
package androidx.datastore.core

import K7.k0_2
import K7.u_2
import g0.W_2
import g0.Y_2
import g0.d_2
import g0.i0_2
import g0.n0_2
import g0.t0_2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlin.coroutines.coroutineContext

class SingleProcessDataStore<T>(
    private val produceFile: () -> File,
    private val defaultValue: T,
    private val readFrom: (InputStream) -> T,
    private val writeTo: (T, OutputStream) -> Unit,
    scope: CoroutineScope
) : DataStore<T> {

    // W_2 until the file is read, then d_2 (the value) or i0_2 (the read failed); t0_2 once the
    // scope has ended.
    private val state = MutableStateFlow<Any>(W_2.INSTANCE)

    // Reads and writes of the file take turns.
    private val fileLock = Mutex()

    private val file: File by lazy { produceFile() }

    private val queue = n0_2<Y_2<T>>(
        scope,
        onComplete = { cause ->
            state.value = t0_2(cause ?: CancellationException("DataStore scope was cancelled"))
        },
        onUndeliveredElement = { message, cause ->
            message.b.M(u_2(cause ?: CancellationException("DataStore scope was cancelled before updateData could complete"), false))
        },
        consumeMessage = { message -> update(message) }
    )

    override val data: Flow<T> = flow {
        if (state.value !is d_2<*>) {
            readIntoState()
        }
        emitAll(state.transformWhile { current ->
            when (current) {
                is d_2<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    emit(current.b as T)
                    true
                }
                is i0_2<*> -> throw current.b
                is t0_2 -> throw current.b
                // not read yet: wait for the first value
                else -> true
            }
        })
    }

    override suspend fun updateData(transform: suspend (t: T) -> T): T {
        val ack = Acknowledgement()
        queue.offer(Y_2(transform, ack, state.value, coroutineContext))
        @Suppress("UNCHECKED_CAST")
        return ack.await() as T
    }

    // Runs one update message and answers its caller through the acknowledgement.
    private suspend fun update(message: Y_2<T>) {
        try {
            val result = fileLock.withLock {
                var current = state.value
                if (current !is d_2<*>) {
                    current = d_2(readFile())
                    state.value = current
                }
                @Suppress("UNCHECKED_CAST")
                val old = current.b as T
                val new = message.a(old)
                if (new != old) {
                    writeFile(new)
                    state.value = d_2(new)
                }
                new
            }
            message.b.M(result)
        } catch (t: Throwable) {
            message.b.M(u_2(t, false))
        }
    }

    private suspend fun readIntoState() {
        fileLock.withLock {
            // read already, or closed for good
            if (state.value is d_2<*> || state.value is t0_2) {
                return
            }
            state.value = try {
                d_2(readFile())
            } catch (e: IOException) {
                i0_2<T>(e)
            } catch (e: RuntimeException) {
                i0_2<T>(e)
            }
        }
    }

    private suspend fun readFile(): T = withContext(Dispatchers.IO) {
        if (!file.exists()) {
            defaultValue
        } else {
            FileInputStream(file).use { readFrom(it) }
        }
    }

    private suspend fun writeFile(value: T) = withContext(Dispatchers.IO) {
        val parent = file.canonicalFile.parentFile
        if (parent != null && !parent.isDirectory && !parent.mkdirs() && !parent.isDirectory) {
            throw IOException("Unable to create parent directories of $file")
        }
        val scratch = File(file.path + ".tmp")
        FileOutputStream(scratch).use { out ->
            writeTo(value, out)
            out.fd.sync()
        }
        if (!scratch.renameTo(file)) {
            scratch.delete()
            throw IOException("Unable to rename $scratch to $file")
        }
    }

    // The job that answers one updateData call: completed with the new value, or failed.
    private class Acknowledgement : k0_2() {
        suspend fun await(): Any? = awaitInternal()
    }
}
