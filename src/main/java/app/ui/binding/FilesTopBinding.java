/*
 * Binds a top bar layout: bind looks up seven child views of a root view by resource id and wraps
 * them in a holder of final fields, or fails on the first one missing. Screens then reach the
 * back, cast, search and warning icons, the title, and the search field and its card through those
 * fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import telrivik.screenmirroring.miracast.R;

import com.google.android.material.card.MaterialCardView;

public final class FilesTopBinding {
  public final ImageView back;

  public final ImageView cast;

  public final ImageView search;

  public final EditText searchView;

  public final MaterialCardView searchCard;

  public final TextView title;

  public final ImageView warning;

  public FilesTopBinding(ImageView back, ImageView cast, ImageView search, EditText searchView,
      MaterialCardView searchCard, TextView title, ImageView warning) {
    this.back = back;
    this.cast = cast;
    this.search = search;
    this.searchView = searchView;
    this.searchCard = searchCard;
    this.title = title;
    this.warning = warning;
  }

  public static FilesTopBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // The labeled block exits early through break; id still holds the id of the view that was not
    // found, which the code after the block turns into an error message.
    missingId: {
      id = R.id.files_top_back;
      // findChildViewById returns null when no child has the id; a view of another type fails the
      // cast with ClassCastException instead.
      ImageView back = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.files_top_cast;
      ImageView cast = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cast == null) {
        break missingId;
      }

      id = R.id.files_top_search;
      ImageView search = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.files_top_sv;
      EditText searchView = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.files_top_sv_card;
      MaterialCardView searchCard = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchCard == null) {
        break missingId;
      }

      id = R.id.files_top_title;
      TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.files_top_warning;
      ImageView warning = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      // Reached only when all seven views were found; the arguments follow the constructor's
      // parameter order.
      return new FilesTopBinding(back, cast, search, searchView, searchCard, title, warning);
    }
    // getResourceName gives the package-qualified entry name, so the message names the missing
    // view in the form package:id/files_top_sv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
