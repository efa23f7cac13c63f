/*
 * Opens the main activity's secondary sliding menu on click; the fragment's list context is cast
 * to MainActivity, so a context of any other type throws a ClassCastException.
 */
package unnamed;

import android.view.View;

import com.example.dezhiwkc.MainActivity;
import com.example.dezhiwkc.left_right.FragmentClassList;

public class OpenSecondaryMenuClickListener implements View.OnClickListener {

    final FragmentClassList fragment;

    public OpenSecondaryMenuClickListener(FragmentClassList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        ((MainActivity) FragmentClassList.getListContext(fragment)).getSlidingMenu().showSecondaryMenu();

    }

}
