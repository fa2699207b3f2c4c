/*
 * When invoked, either connects straight away or first shows a verification dialog. The dialog has
 * two checkboxes, each with a tappable row, a cancel icon, a phone-settings link and a Continue
 * button. The dialog, the button and both checkboxes are held in `Ref.ObjectRef` wrappers. Every
 * listener therefore receives the same holders and reads the current views when clicked. Continue
 * runs `HomeMiraStreamAction` with the dialog holder, and the settings link runs
 * `HomeMiraDisconnectAction`.
 */
package telrivik.screenmirroring.miracast.presentation.ui.fragments.home

import app.adapters.CheckboxEnableClickListener
import android.app.Dialog
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import app.home.callbacks.ActionClickListener
import app.home.callbacks.CheckBoxToggleListener
import app.home.callbacks.HomeMiraDisconnectAction
import app.home.callbacks.HomeMiraStreamAction
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity
import extensions.setOnSafeClickListener
import kotlin.jvm.internal.Ref
import app.ui.listeners2.ButtonClickListener
import app.ui.listeners2.ViewClickListener
import app.ui.UiUtils

class ShowMiracastDialogAction(private val fragment: HomeMiraFragment) : () -> Unit {
    override fun invoke() {


        // An id of -1 takes the dialog path; any other presentation display id goes directly to
        // `btnTvConnect`.
        if (MainActivity.presentationDisplayId.value == -1) {
            val miraFragment = fragment
            val dialog = Ref.ObjectRef<Dialog>()
            dialog.element = Dialog(miraFragment.requireContext())
            dialog.element.setContentView(R.layout.dialog_verify_miracast)
            val window = dialog.element.window
            if (window != null) {
                UiUtils.setBackgroundColor(0, window)
            }
            // A failure to show is swallowed, and the views below are still looked up and wired.
            try {
                dialog.element.show()
            } catch (e: Exception) {
            }
            // Views are found after `setContentView`, without null checks, so a missing id throws
            // when its listener is set.
            val imageView = dialog.element.findViewById<ImageView>(R.id.iv_cancel)
            val btnContinue = Ref.ObjectRef<AppCompatButton>()
            btnContinue.element = dialog.element.findViewById(R.id.btn_dialog_verify_continue)
            val phoneSettings =
                dialog.element.findViewById<TextView>(R.id.dialog_open_phone_settings)
            val cbMira1 = Ref.ObjectRef<AppCompatCheckBox>()
            cbMira1.element = dialog.element.findViewById(R.id.cb_dialog_mira_1)
            val cbMira2 = Ref.ObjectRef<AppCompatCheckBox>()
            cbMira2.element = dialog.element.findViewById(R.id.cb_dialog_mira_2)
            val cl_1 = dialog.element.findViewById<RelativeLayout>(R.id.cl_dialog_mira)
            val cl_2 =
                dialog.element.findViewById<RelativeLayout>(R.id.cl_dialog_mira_2)
            // A row and its checkbox each get listeners that are handed both checkboxes and the
            // button, so either tap can update the shared state.
            cl_1.setOnClickListener(
                ButtonClickListener(
                    cbMira1,
                    btnContinue,
                    cbMira2,
                    1
                )
            )
            cl_2.setOnClickListener(CheckBoxToggleListener(cbMira2, btnContinue, cbMira1))
            btnContinue.element.isEnabled =
                cbMira1.element.isChecked && cbMira2.element.isChecked
            // This overrides the line above, so Continue always starts disabled whatever the
            // checkboxes show.
            btnContinue.element.isEnabled = false
            imageView.setOnClickListener(ViewClickListener(dialog, 4))
            cbMira1.element.setOnClickListener(
                ActionClickListener(
                    btnContinue, cbMira1, cbMira2, 0
                )
            )
            cbMira2.element.setOnClickListener(
                CheckboxEnableClickListener(
                    btnContinue,
                    cbMira1,
                    cbMira2,
                    1
                )
            )
            phoneSettings.setOnSafeClickListener(HomeMiraDisconnectAction(miraFragment))
            val continueButton = btnContinue.element
            // The dialog holder is passed along so the action can reach this dialog instance after
            // it is shown.
            continueButton.setOnSafeClickListener(HomeMiraStreamAction(miraFragment, dialog))
        } else {
            HomeMiraFragment.btnTvConnect(fragment)
        }


    }
}
