/*
 * Click handler that serves two screens, chosen by its type code. With type 0 it closes a bottom
 * sheet and opens the cast pairing controller's device picker. With any other type it marks the
 * language screen's selected icon and finds the list item whose name equals the displayed language
 * name. It then saves that item's index to preferences and to a shared position holder, and
 * refreshes the language list.
 */
package app.cast.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import telrivik.screenmirroring.miracast.R;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.LanguageFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import databinding.FragmentLanguageBinding;

import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.Iterator;

import model.LanguageItem;

import app.ui.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

public final class MultiClickListener implements View.OnClickListener {
    public final int type;
    public final Object payload;
    public final Object target;

    /**
     * The meaning of target and payload depends on type: a dialog and a controller for 0, a
     * language fragment and an IntRef otherwise. A mismatched pair fails on the casts in onClick.
     */
    public MultiClickListener(Object target, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.target;
                CastPairingController castPairingController = (CastPairingController) this.payload;
                Intrinsics.checkNotNullParameter(bottomSheetDialog, "$dialog");
                Intrinsics.checkNotNullParameter(castPairingController, "this$0");
                bottomSheetDialog.dismiss();
                castPairingController.showPicker();
                return;
            default:
                LanguageFragment languageFragment = (LanguageFragment) this.target;
                Ref.IntRef selectedPosition = (Ref.IntRef) this.payload;
                Intrinsics.checkNotNullParameter(languageFragment, "this$0");
                Intrinsics.checkNotNullParameter(selectedPosition, "$selectedLangPos");
                FragmentLanguageBinding languageBinding = languageFragment.binding;
                if (languageBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                languageBinding.icLangSelected.setImageResource(R.drawable.ic_select);
                ArrayList<LanguageItem> arrayList = languageFragment.getLanguages();
                Iterator<LanguageItem> it = arrayList.iterator();
                // Find the item whose name matches the shown language
                Object matchedItem;
                while (true) {
                    if (!it.hasNext()) {
                        matchedItem = null;
                        break;
                    }
                    Object next = it.next();
                    String name = ((LanguageItem) next).getName();
                    // The binding is re-read for each item and throws if unset;
                    // Intrinsics.areEqual compares the item name with the shown text and also
                    // handles a null name.
                    FragmentLanguageBinding currentBinding = languageFragment.binding;
                    if (currentBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    if (Intrinsics.areEqual(name, currentBinding.currentLanguageName.getText())) {
                        matchedItem = next;
                        break;
                    }
                }
                // With no match, matchedItem stays null and indexOf(null) gives -1 unless the list holds
                // a null. That -1 is then saved and stored like any other index.
                int indexOf = arrayList.indexOf(matchedItem);
                PreferenceStore preferenceStore = languageFragment.preferences;
                Intrinsics.checkNotNull(preferenceStore);
                // The index is written both to preferences and to the IntRef shared with the code
                // that created this listener, so both see the same selection.
                preferenceStore.setLanguagePosition(indexOf);
                selectedPosition.element = indexOf;
                RecyclerView.Adapter<?> adapter = languageFragment.binding.languagesRecycler.getAdapter();
                if (adapter != null) {
                    // Every row is rebound so the list reflects the newly stored position; a
                    // missing adapter throws instead.
                    adapter.notifyDataSetChanged();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("languageAdapter");
                    throw null;
                }
                return;
        }
    }
}
