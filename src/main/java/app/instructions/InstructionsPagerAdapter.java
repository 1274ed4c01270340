/*
 * Supplies the pages of an instructions pager. Each page is a new InstructionsFragment whose
 * bundle holds a header, a description and a drawable id, stored under the same string-resource
 * keys that InstructionsFragment reads. The caller sets the page count. Positions 0 to 4 have
 * content, and the content at positions 3 and 4 depends on two flags. The FragmentManager asks
 * getItem for a page only when it has no fragment for that position.
 */
package app.instructions;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.veltalix.motorsportsRadio.R;

public class InstructionsPagerAdapter extends FragmentPagerAdapter {

  private Context context;
  private int pageCount;
  /**
   * When true, position 3 shows heading, description and image 4. When false, position 3 shows the
   * heading pair chosen by useAltHeadings, with image 4.
   */
  private boolean showHeading4;
  /**
   * Picks heading and description 5 when true or 6 when false, for position 4 and for position 3
   * when showHeading4 is off.
   */
  private boolean useAltHeadings;

  public InstructionsPagerAdapter(
      FragmentManager fm, Context context, int pageCount, boolean showHeading4, boolean useAltHeadings) {

    // Only the visible page is moved to the resumed state; its neighbours stay started.
    super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    this.context = context;
    this.pageCount = pageCount;
    this.showHeading4 = showHeading4;
    this.useAltHeadings = useAltHeadings;
  }

  @Override public int getCount() {
    // Positions past 4 match no case in getItem, so their pages get an empty bundle and show only
    // the layout's defaults.
    return pageCount;
  }

  @Override
  public Fragment getItem(int position) {
    Fragment fragment = new InstructionsFragment();
    // Sized for the three entries each case puts: header, description and image id.
    Bundle args = new Bundle(3);

    switch (position) {
      case 0:
        args.putString(context.getString(R.string.instructions_header_text_key),
            context.getString(R.string.instructions_heading_1));
        args.putString(context.getString(R.string.instructions_description_text_key),
            context.getString(R.string.instructions_description_1));
        args.putInt(context.getString(R.string.instructions_image_key), R.drawable.help_instructions_pg1);
        break;
      case 1:
        args.putString(context.getString(R.string.instructions_header_text_key),
            context.getString(R.string.instructions_heading_2));
        args.putString(context.getString(R.string.instructions_description_text_key),
            context.getString(R.string.instructions_description_2));
        args.putInt(context.getString(R.string.instructions_image_key), R.drawable.help_instructions_pg2);
        break;
      case 2:
        args.putString(context.getString(R.string.instructions_header_text_key),
            context.getString(R.string.instructions_heading_3));
        args.putString(context.getString(R.string.instructions_description_text_key),
            context.getString(R.string.instructions_description_3));
        args.putInt(context.getString(R.string.instructions_image_key), R.drawable.help_instructions_pg3);
        break;
      case 3:
        // Example with showHeading4 false and useAltHeadings true: position 3 shows heading 5 with
        // image 4, and position 4 shows heading 5 again with image 5.
        if (showHeading4) {
          args.putString(context.getString(R.string.instructions_header_text_key),
              context.getString(R.string.instructions_heading_4));
          args.putString(context.getString(R.string.instructions_description_text_key),
              context.getString(R.string.instructions_description_4));
          args.putInt(context.getString(R.string.instructions_image_key), R.drawable.help_instructions_pg4);
        } else {
          // Show heading 5 or 6
          if (useAltHeadings) {
            args.putString(context.getString(R.string.instructions_header_text_key),
                context.getString(R.string.instructions_heading_5));
            args.putString(context.getString(R.string.instructions_description_text_key),
                context.getString(R.string.instructions_description_5));
          } else {
            args.putString(context.getString(R.string.instructions_header_text_key),
                context.getString(R.string.instructions_heading_6));
            args.putString(context.getString(R.string.instructions_description_text_key),
                context.getString(R.string.instructions_description_6));
          }
          args.putInt(context.getString(R.string.instructions_image_key), R.drawable.help_instructions_pg4);
        }
        break;
      // This case does not check showHeading4, so the last page always shows heading 5 or 6.
      case 4:
        if (useAltHeadings) {
          args.putString(context.getString(R.string.instructions_header_text_key),
              context.getString(R.string.instructions_heading_5));
          args.putString(context.getString(R.string.instructions_description_text_key),
              context.getString(R.string.instructions_description_5));
        } else {
          args.putString(context.getString(R.string.instructions_header_text_key),
              context.getString(R.string.instructions_heading_6));
          args.putString(context.getString(R.string.instructions_description_text_key),
              context.getString(R.string.instructions_description_6));
        }
        args.putInt(context.getString(R.string.instructions_image_key), R.drawable.help_instructions_pg5);
        break;
    }

    // The keys are resolved here through the adapter's context and again in the fragment through
    // getString, so both sides must name the same resource ids.
    fragment.setArguments(args);
    return fragment;
  }
}
