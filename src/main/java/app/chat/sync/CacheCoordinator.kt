/*
 * Holds one of three setups, chosen by constructor: audio routing from an AudioManager, a probe, a
 * plug receiver and an optional Bluetooth helper; database access from MinChatDatabase_Impl and
 * its adapters; or a version checker backed by a box store. Every field is Any?, and each method
 * casts fields to the types its own setup stored, so an instance only supports the methods of the
 * constructor that built it. On the audio path, b registers receivers, a reports whether a device
 * kind is active, and stop reverses b.
 */
package app.chat.sync

import app.util.a_2
import animation.c0_2
import android.content.IntentFilter
import android.media.AudioManager
import android.os.CancellationSignal
import androidx.fragment.app.z_2
import cc.q_2
import com.mirafen.data.local.db.MinChatDatabase_Impl
import app.chat3.b0_2
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import o7.o
import o7.p_2
import o7.r_2
import t0.n_2

class CacheCoordinator : tf.c_2 {
    /**
     * The meaning of each field depends on the constructor: database, for example, is the
     * listener's AtomicReference in the audio setup but the MinChatDatabase_Impl in the database
     * setup.
     */
    val audioManager: Any?
    val deviceProbe: Any?
    val plugReceiver: Any?
    val bluetooth: Any?
    val database: Any?
    val headsetListener: Any?
    var dao: Any?

    constructor(
        audioManager: AudioManager,
        deviceProbe: pf.i_2,
        plugReceiver: uf.a_2,
        bluetooth: rf.c_2?,
    ) {
        this.audioManager = audioManager
        this.deviceProbe = deviceProbe
        this.plugReceiver = plugReceiver
        this.bluetooth = bluetooth
        // Starts empty and receives the listener in b; headsetListener and dao are built around
        // this instance and handed by b to the Bluetooth helper and the plug receiver.
        database = AtomicReference<Any?>(null)
        headsetListener = n_2(this)
        dao = j8.b_2(this)
    }

    constructor(database: MinChatDatabase_Impl) {
        this.database = database
        // DatabaseTask casts headsetListener and dao back to j8.a_2 for its kinds 0 and 1.
        headsetListener = j8.a_2(database, false, 7)
        dao = j8.a_2(database, false, 8)
        audioManager = j8.e_2(database, 21)
        deviceProbe = j8.e_2(database, 22)
        plugReceiver = j8.e_2(database, 23)
        bluetooth = j8.e_2(database, 24)
    }

    constructor(context: String, builder: hb.c_2, boxStore: cb.f_2) {
        // g locks on deviceProbe and submits its task to the box store kept in headsetListener.
        audioManager = q_2(this, false)
        deviceProbe = q_2(this, true)
        plugReceiver = db.n_2()
        bluetooth = AtomicMarkableReference<Any?>(null, false)
        dao = context
        database = db.g_2(builder)
        headsetListener = boxStore
    }

    override fun a(audioDevice: pf.h_2): Boolean = with(audioManager as AudioManager) {
        when (audioDevice) {
            is pf.d_2 -> {
                // True only when a helper exists, bt.b returns non-null for the device's a()
                // value, and either bt.f() is false (which also logs the message) or bt.m differs
                // from rf.b_2.d.
                val bt = bluetooth as rf.c_2?
                if (bt != null && (if (bt.f()) bt.m == rf.b_2.d else false.also { bt.q.f("Bluetooth unsupported, permissions not granted") }).not() && bt.b(audioDevice.a()) != null) true else false
            }
            is pf.e_2 -> true
            is pf.f_2 -> isSpeakerphoneOn
            is pf.g_2 -> isWiredHeadsetOn
            else -> throw z_2(0)
        }
    }

    /**
     * Must run before stop; after the receivers are registered, the devices the probe already sees
     * are pushed to the listener.
     */
    override fun b(listener: pf.c_2) {
        val probe = deviceProbe as pf.i_2
        (database as AtomicReference<Any?>).set(listener)
        (bluetooth as rf.c_2?)?.let { bluetooth ->
            bluetooth.s = headsetListener as n_2
            val ctx = bluetooth.p
            if (bluetooth.f()) {
                // Profile 1 is Android's headset profile, matching the two headset intents; the w
                // flag keeps a repeated b from registering the helper twice.
                bluetooth.r.getProfileProxy(ctx, bluetooth, 1)
                if (!bluetooth.w) {
                    ctx.registerReceiver(bluetooth, IntentFilter("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED"))
                    ctx.registerReceiver(bluetooth, IntentFilter("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED"))
                    bluetooth.w = true
                }
            } else {
                bluetooth.q.f("Bluetooth unsupported, permissions not granted")
            }
        }
        with(plugReceiver as uf.a_2) {
            a = dao as j8.b_2
            b.registerReceiver(this, IntentFilter("android.intent.action.HEADSET_PLUG"))
        }
        if (probe.c()) listener.b(pf.e_2())
        if (probe.d()) listener.b(pf.f_2())
    }

    /**
     * The first argument to p_2.c equals the number of ? placeholders: 0 here and in d, and 1 in
     * e, where conversationId goes to n with position 1.
     */
    fun c(continuation: gg.c_2): Any? = pg.a_2.x(database as MinChatDatabase_Impl, CancellationSignal(), QueryTask(this, p_2.c(0, "SELECT * FROM cached_message_pages"), 2), continuation)

    fun d(continuation: gg.c_2): Any? = pg.a_2.x(database as MinChatDatabase_Impl, CancellationSignal(), QueryTask(this, p_2.c(0, "SELECT * FROM cached_conversations ORDER BY position ASC"), 0), continuation)

    fun e(conversationId: Long, continuation: gg.c_2): Any? = pg.a_2.x(database as MinChatDatabase_Impl, CancellationSignal(), QueryTask(this, p_2.c(1, "SELECT * FROM cached_message_pages WHERE conversationId = ? LIMIT 1").apply { n(conversationId, 1) }, 1), continuation)

    fun f(conversations: ArrayList<*>, continuation: gg.c_2): Any? {
        val database = this.database as MinChatDatabase_Impl
        val body = hj.d_2(this, 20, conversations)
        val transactionBlock = c0_2(database, body, null, 29)
        // Reuse the dispatcher of an already running transaction, if any
        val transactionElement = continuation.context.get(r_2.o) as r_2?
        val dispatcher: eg.f_2? = transactionElement?.m
        if (dispatcher != null) {
            return b0_2.G(dispatcher, transactionBlock, continuation)
        }
        val context: eg.i_2 = continuation.context
        // The block is submitted to the database.c executor. If the executor refuses it, the error
        // reaches the caller through cancellable rather than being thrown, and cancellable.r() is
        // returned either way.
        val cancellable = gj.i_2(1, a_2.F(continuation))
        cancellable.t()
        try {
            database.c.execute(o(context, cancellable, database, transactionBlock))
        } catch (e: RejectedExecutionException) {
            cancellable.q(IllegalStateException("Unable to acquire a thread to perform the database transaction.", e))
        }
        return cancellable.r()
    }

    fun g(minVersion: String) {
        val checker = deviceProbe as q_2
        synchronized(checker) {
            // If the held db.d_2 rejects minVersion, nothing happens; otherwise the mark becomes
            // true and the reference stays the same.
            if (!((checker.b as AtomicMarkableReference<*>).reference as db.d_2).b(minVersion)) return
            val marked = checker.b as AtomicMarkableReference<Any?>
            marked.set(marked.reference as db.d_2, true)
        }
        val task = a1.p_2(6, checker)
        val pending = checker.c as AtomicReference<Any?>
        // At most one task is pending. Only the caller whose compareAndSet from null succeeds
        // submits its task; if another task already fills the slot, the loop ends without
        // submitting.
        do {
            if (pending.compareAndSet(null, task)) {
                ((checker.d as CacheCoordinator).headsetListener as cb.f_2).b.a(task)
                return
            }
        } while (pending.get() == null)
    }

    /**
     * The plug receiver is unregistered unconditionally, and Android throws when a receiver was
     * never registered, so b must have run first.
     */
    override fun stop() {
        (bluetooth as rf.c_2?)?.let { bluetooth ->
            if (bluetooth.f()) {
                bluetooth.s = null
                bluetooth.r.closeProfileProxy(1, bluetooth.u)
                if (bluetooth.w) {
                    bluetooth.p.unregisterReceiver(bluetooth)
                    bluetooth.w = false
                }
            } else {
                bluetooth.q.f("Bluetooth unsupported, permissions not granted")
            }
        }
        with(plugReceiver as uf.a_2) {
            a = null
            b.unregisterReceiver(this)
        }
    }
}
