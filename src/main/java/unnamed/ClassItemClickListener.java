/*
 * Opens the detail screen for a tapped course: the chosen list item is stored in a static field of
 * the detail activity, and then that activity is started.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.dezhiwkc.clas.ClassInfo_Activity;
import com.example.dezhiwkc.entity.ClassInfo;
import com.example.dezhiwkc.left_right.FragmentClassList;

public class ClassItemClickListener implements AdapterView.OnItemClickListener {

    final FragmentClassList fragment;

    public ClassItemClickListener(FragmentClassList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Set before the intent is sent so the started activity finds it already in place;
        // position goes straight to the adapter's getItem.
        ClassInfo_Activity.CURRENT_CLASSINFO = (ClassInfo) FragmentClassList.getAdapter(fragment).getItem(position);

        Intent intent = new Intent(
                FragmentClassList.getListContext(fragment),
                ClassInfo_Activity.class);
        // Started for a result with request code 777, so the result comes back to this fragment's
        // onActivityResult.
        fragment.startActivityForResult(intent, 777);

    }

}
