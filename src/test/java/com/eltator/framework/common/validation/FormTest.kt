/*
 * Tests Form validation end to end. A TextChangeTracker on an EditText carries a length rule and
 * an email regex rule. A CallbackRule gathers the field's rule and records each overall result,
 * and submit runs the rules and calls its block only when all pass. A failing rule's message is
 * expected as a toast, which ShadowToast reads back. setUp runs before each test, so each test
 * gets a fresh field, form and result list.
 */
package com.eltator.framework.common.validation

import android.widget.CheckBox
import android.widget.EditText
import com.eltator.framework.common.ContextProvider
import com.eltator.framework.common.utils.Utils
import com.eltator.framework.common.validation.builders.CheckableBuilderImpl
import com.eltator.framework.common.validation.builders.length
import com.eltator.framework.common.validation.builders.regex
import com.obvador.app.platform.bridge.TextChangeTracker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FormTest {
    private lateinit var email: EditText
    private lateinit var form: Form
    private val results = mutableListOf<Boolean>()
    private var submitted = 0

    /**
     * Wraps a suspending check and a fixed message into an AbstractFormRule; errorMessage takes a
     * function that here always returns the given text.
     */
    private fun rule(check: suspend () -> Boolean, message: String) = object : AbstractFormRule() {
        override val onCheck = check
    }.apply { errorMessage = { message } }

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(ContextProvider::class.java)
        email = EditText(Utils.getContext())
        val field = TextChangeTracker(email)
        // The length rule comes first. "ab" fails both rules, and the test expects Too short, the
        // first rule's message.
        field.rule.children = listOf(
            rule(field.length(3..40), "Too short"),
            rule(field.regex("[^@]+@[^@]+"), "Not an email"),
        )
        val callback = Form.CallbackRule().apply {
            children = listOf(field.rule)
            onResult = { results += it }
        }
        form = Form(callback)
    }

    /**
     * runBlocking supplies the coroutine scope that submit takes; the block counts successful
     * submits.
     */
    private fun submit() = runBlocking { form.submit(this) { submitted++ } }

    @Test
    fun aFailingRuleShowsItsMessageAndAPassingFormSubmits() {
        email.setText("ab")
        submit()
        assertEquals("Too short", ShadowToast.getTextOfLatestToast())
        email.setText("abc")
        submit()
        assertEquals("Not an email", ShadowToast.getTextOfLatestToast())
        assertEquals(0, submitted)

        email.setText("a@shop.example")
        submit()
        assertEquals(1, submitted)
        assertEquals(listOf(false, false, true), results)
    }

    @Test
    fun aFieldPutBackAsItWasIsNotChecked() {
        // Typing and then clearing leaves the field as it started. The test expects such a field
        // to be skipped: submit succeeds with no toast, although empty text would fail the length
        // rule.
        email.setText("ab")
        email.setText("")
        submit()
        assertEquals(1, submitted)
        assertNull(ShadowToast.getTextOfLatestToast())

        val box = CheckBox(Utils.getContext())
        // An unchecked box fails isCheck and shows its message; once checked, the form submits,
        // bringing the count to 2.
        val agreed = CheckableBuilderImpl(box).apply { rule.children = listOf(rule(isCheck(), "Please agree")) }
        form = Form(Form.CallbackRule().apply { children = listOf(agreed.rule) })
        submit()
        assertEquals("Please agree", ShadowToast.getTextOfLatestToast())
        box.isChecked = true
        submit()
        assertEquals(2, submitted)
    }
}
