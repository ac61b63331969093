/*
 * Test helpers for asynchronous answers: waitUntil drives Robolectric's main looper while polling,
 * and TestServer answers HTTP on a free local port with canned replies, logging each path so tests
 * can count requests.
 */
package com.obterex.haimen

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.io.Closeable
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** Runs the main looper until the condition holds, for answers that come from other threads. */
fun waitUntil(condition: () -> Boolean) {
    // At most 250 rounds with 20 ms sleeps, about five seconds plus idling, before a final check
    // fails the test.
    repeat(250) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    assertTrue("condition not met in time", condition())
}

/** A server on this machine with set answers by path part, logging each request's path. */
class TestServer : Closeable {
    val requests = CopyOnWriteArrayList<String>()
    private val answers = ConcurrentHashMap<String, Pair<Int, String>>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            exchange.requestBody.readAllBytes()
            val path = exchange.requestURI.path
            // The longest matching key wins, so a page-specific part overrides a broader one; no
            // match gives 404 with an empty body.
            val (code, body) = answers.entries.filter { path.contains(it.key) }.maxByOrNull { it.key.length }?.value ?: (404 to "")
            requests += path
            val bytes = body.toByteArray()
            // -1 tells HttpServer there is no body; 0 would mean a chunked one.
            exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    val url = "http://127.0.0.1:${server.address.port}"

    fun answer(pathPart: String, code: Int, body: String) {
        answers[pathPart] = code to body
    }

    fun count(pathPart: String) = requests.count { it.contains(pathPart) }

    override fun close() = server.stop(0)
}
