/*
 * The AI chat screen under Robolectric, on a Wi-Fi network: a typed question and a tapped
 * suggestion show the user's message and the stand-in model's answer and are kept in the
 * database (an empty question sends nothing); opened again, the recent chats sheet lists the chat
 * by its question and tapping it brings the chat back into the screen.
 */
package com.velronex.calvovia.aichat

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.sheets.RecentChatBottomSheet
import com.velronex.calvovia.R
import com.velronex.calvovia.dataBase.db.PhoneDocDataBase
import com.velronex.calvovia.ui.activities.AiChatActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class AiChatActivityTest {

    @Before
    fun onWifi() {
        // Robolectric's active network carries no transport, which the screen takes for offline.
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    private fun open(): AiChatActivity =
        Robolectric.buildActivity(AiChatActivity::class.java).setup().get().also { ShadowLooper.idleMainLooper() }

    /** Room answers on its own threads: runs the main looper until the condition holds. */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        ShadowLooper.idleMainLooper()
    }

    /** The texts of the shown rows: the user's messages and the model's answers. */
    private fun rows(list: RecyclerView): List<String> = (0 until list.childCount).map {
        val row = list.getChildAt(it)
        (row.findViewById<TextView>(R.id.fromUser) ?: row.findViewById<TextView>(R.id.fromAi)).text.toString()
    }

    private fun chat(activity: AiChatActivity) = activity.requireViewById<RecyclerView>(R.id.chatRecycleView)

    private val dao get() = GlobalContext.get().get<PhoneDocDataBase>().testDao()

    private fun ask(activity: AiChatActivity, question: String) {
        activity.findViewById<EditText>(R.id.chatInput).setText(question)
        activity.findViewById<View>(R.id.action).performClick()
    }

    @Test
    fun askedQuestionsAreAnsweredShownAndSaved() {
        val activity = open()
        ask(activity, "")
        ShadowLooper.idleMainLooper()
        assertEquals(0, chat(activity).adapter!!.itemCount)

        ask(activity, "Why is my battery draining fast?")
        idleUntil { chat(activity).childCount == 2 }
        val shown = rows(chat(activity))
        assertEquals("Why is my battery draining fast?", shown[0])
        assertTrue(shown[1], shown[1].startsWith("[gemini-2.0-flash stand-in]"))
        assertEquals("", activity.findViewById<EditText>(R.id.chatInput).text.toString())

        // A suggestion chip asks its question in the same chat.
        val chips = activity.findViewById<RecyclerView>(R.id.suggestionRecycleView)
        val chip = chips.getChildAt(0) as TextView
        val suggestion = chip.text.toString()
        chip.performClick()
        idleUntil { chat(activity).adapter!!.itemCount == 4 }
        assertEquals(4, chat(activity).adapter!!.itemCount)

        val chats = runBlocking { dao.getAllChats() }
        assertEquals(1, chats.size)
        val saved = runBlocking { dao.getChatMessages(chats[0].chatId) }
        assertEquals(listOf("Why is my battery draining fast?", suggestion), saved.filter { it.viewType == 0 }.map { it.messages })
        assertEquals(shown[1], saved.first { it.viewType == 1 }.messages)
        assertEquals(2, saved.count { it.viewType == 1 })
    }

    @Test
    fun recentChatsListTheChatAndOpenIt() {
        val first = open()
        ask(first, "How do I fix Wi-Fi issues?")
        idleUntil { chat(first).childCount == 2 }
        val answer = rows(chat(first))[1]
        first.finish()

        val activity = open()
        assertEquals(0, chat(activity).adapter!!.itemCount)
        activity.findViewById<View>(R.id.recentChat).performClick()
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.findFragmentByTag("show") as RecentChatBottomSheet
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recycleView)
        idleUntil { list.childCount == 1 }
        assertEquals(View.GONE, sheet.requireView().findViewById<View>(R.id.emptySearchText).visibility)
        val row = list.getChildAt(0)
        assertEquals("How do I fix Wi-Fi issues?", row.findViewById<TextView>(R.id.name).text.toString())

        row.performClick()
        idleUntil { chat(activity).childCount == 2 }
        assertNull(activity.supportFragmentManager.findFragmentByTag("show"))
        assertEquals(listOf("How do I fix Wi-Fi issues?", answer), rows(chat(activity)))
    }
}
