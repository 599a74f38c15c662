/*
 * The start: runs common.MainActivity under Robolectric and plays Dart and the device on standard
 * input (see the README). It stands in for the Dart side and for Android's own part, not for code
 * of the project.
 */
package console

import android.app.Activity
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.Looper
import com.evrebex.synevel.assistant.common.MainActivity
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.function.BiConsumer

@RunWith(RobolectricTestRunner::class)
class DartConsole {
    private val gson = Gson()

    @Test
    fun run() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dart = activity.flutterEngine.dartExecutor
        dart.toDart = BiConsumer { channel, call -> println("-> $channel ${call.method} ${gson.toJson(call.arguments)}") }
        val reply = object : MethodChannel.Result {
            override fun success(result: Any?) = println("<- success ${gson.toJson(result)}")
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
                println("<- error $errorCode $errorMessage")
            override fun notImplemented() = println("<- notImplemented")
        }
        val looper = shadowOf(Looper.getMainLooper())
        for (line in generateSequence(::readLine).map(String::trim).takeWhile { it != "quit" }) {
            val words = line.split(Regex("\\s+"), 3)
            when {
                line.isEmpty() -> continue
                words[0] == "wait" -> {
                    val end = System.currentTimeMillis() + (words[1].toDouble() * 1000).toLong()
                    while (System.currentTimeMillis() < end) {
                        looper.idle()
                        Thread.sleep(20)
                    }
                }
                words[0] == "result" -> answer(activity, words[1] == "ok")
                words.size < 2 -> println("? <channel> <method> [JSON], result ok|cancel, wait <seconds> or quit")
                else -> dart.dispatch(words[0], MethodCall(words[1], words.getOrNull(2)?.let { decode(JsonParser.parseString(it)) }), reply)
            }
            looper.idle()
            playDevice(activity)
        }
    }

    /** Answers the app's pending startActivityForResult as the user would on the dialog. */
    private fun answer(activity: Activity, ok: Boolean) {
        val request = shadowOf(activity).nextStartedActivityForResult ?: return println("no pending request")
        val data = Intent()
        if (ok) {
            data.putExtras(Bundle().apply { putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", Binder()) })
        }
        shadowOf(activity).receiveResult(request.intent, if (ok) Activity.RESULT_OK else Activity.RESULT_CANCELED, data)
    }

    /** Prints each activity started and starts each service asked for, as a device would. */
    private fun playDevice(activity: Activity) {
        val app = shadowOf(activity.application)
        while (true) {
            val started = app.nextStartedActivity ?: break
            println("activity started: $started")
        }
        while (true) {
            val intent = app.nextStartedService ?: break
            println("service started: $intent")
            @Suppress("UNCHECKED_CAST")
            val service = Class.forName(intent.component!!.className) as Class<android.app.Service>
            Robolectric.buildService(service, intent).create().startCommand(0, 1)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** JSON as Dart's standard codec would deliver it: a whole number as Integer (Long past int). */
    private fun decode(json: JsonElement): Any? = when {
        json.isJsonNull -> null
        json.isJsonArray -> json.asJsonArray.mapTo(ArrayList()) { decode(it) }
        json.isJsonObject -> json.asJsonObject.entrySet().associateTo(HashMap()) { it.key to decode(it.value) }
        json.asJsonPrimitive.isBoolean -> json.asBoolean
        json.asJsonPrimitive.isString -> json.asString
        // A decimal without a fractional part, such as 1.0 or 2.50e1, loses its zeros here and
        // arrives as Integer 1 or 25, whereas Dart's standard codec delivers a Dart double as a
        // Double whatever its value.
        json.asBigDecimal.stripTrailingZeros().scale() > 0 -> json.asDouble
        json.asLong in Int.MIN_VALUE..Int.MAX_VALUE -> json.asInt
        else -> json.asLong
    }
}
