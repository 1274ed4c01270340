/*
 * Builds one instruction page from its argument bundle. The bundle holds header text, description
 * text and a drawable resource id, each stored under a key taken from string resources. Each value
 * is applied to the inflated InstructionsPage only when present, so blank text or a zero id leaves
 * the layout's own content in place.
 */
package app.instructions;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.widgets.instructionsPage.InstructionsPage;

import org.apache.commons.lang3.StringUtils;

public class InstructionsFragment extends Fragment {

  public InstructionsFragment() {

  }

  @NonNull @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    Bundle args = getArguments();

    String header = args.getString(getString(R.string.instructions_header_text_key));
    String description = args.getString(getString(R.string.instructions_description_text_key));
    Drawable image = null;

    // getInt returns 0 when the key is absent, so 0 is taken to mean no image.
    int id = args.getInt(getString(R.string.instructions_image_key));
    if (id != 0) {
      image = ContextCompat.getDrawable(inflater.getContext(), id);
    }

    View view = inflater.inflate(R.layout.instructions_fragment, container, false);
    // The cast requires the root view of instructions_fragment to be an InstructionsPage.
    final InstructionsPage instructionsPage = (InstructionsPage) view;

    // isNotBlank rejects null, empty and whitespace-only text.
    if (StringUtils.isNotBlank(header)) {
      instructionsPage.setHeaderText(header);
    }

    if (StringUtils.isNotBlank(description)) {
      instructionsPage.setDescriptionText(description);
    }

    if (image != null) {
      instructionsPage.setImage(image);
    }

    return view;
  }
}
