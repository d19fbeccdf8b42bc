package encoding

import java.nio.ByteBuffer
import java.nio.CharBuffer

/**
 * UTF-8 conversion between a password's chars and bytes without going through a String; the
 * intermediate buffers are wiped so only the returned array holds the secret.
 */
fun encode(chars: CharArray): ByteArray {
    val byteBuffer = Charsets.UTF_8.encode(CharBuffer.wrap(chars))
    val bytes = ByteArray(byteBuffer.remaining())
    byteBuffer.get(bytes)
    if (byteBuffer.hasArray()) byteBuffer.array().fill(0)
    return bytes
}

fun decode(bytes: ByteArray): CharArray {
    val charBuffer = Charsets.UTF_8.decode(ByteBuffer.wrap(bytes))
    val chars = CharArray(charBuffer.remaining())
    charBuffer.get(chars)
    if (charBuffer.hasArray()) charBuffer.array().fill('\u0000')
    return chars
}
