/*
 * Shows one sticker category as a grid. When a sticker is tapped, its asset path is returned to
 * the calling activity as a result and that activity finishes. The category is chosen by an id
 * passed in the fragment's arguments and is looked up in the shared sticker list held by
 * AppConfigs.
 */
package com.jalvevia.poptoy.camera.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvevia.poptoy.camera.AppConfigs;
import com.jalvevia.poptoy.camera.R;
import com.jalvevia.poptoy.camera.activities.StickerChooserActivity;
import com.jalvevia.poptoy.camera.adapters.OnItemClickListener;
import com.jalvevia.poptoy.camera.adapters.StickerGridAdapter;
import com.jalvevia.poptoy.camera.models.StickerItem;

import java.util.List;

public class StickerTabFragment extends Fragment {
    public static final String STICKER_CATEGORY_ID = "STICKER_CATEGORY_ID";
    /**
     * A fixed column count shared by every instance.
     */
    private static int spanCount = 4;
    private int categoryId;
    private View view;
    private RecyclerView recyclerView;
    private List<StickerItem> stickers;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be set before the fragment is shown, or getArguments() returns null and
        // this throws. A missing key reads as 0.
        categoryId = getArguments().getInt(STICKER_CATEGORY_ID);

        view = inflater.inflate(R.layout.fragment_sticker_layout, container, false);
        setupGrid(view);
        return view;
    }

    private void setupGrid(View view) {
        // A linear scan with no break: if two categories share the id, the last one wins. If none
        // matches, stickers stays null.
        for (int i = 0; i < AppConfigs.getInstance().stickers.size(); i++) {
            if (AppConfigs.getInstance().stickers.get(i).id == categoryId) {
                stickers = AppConfigs.getInstance().stickers.get(i).stickers;
            }
        }
        recyclerView = view.findViewById(R.id.stickerGrid);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the activity's base context rather than the activity itself.
        StickerGridAdapter stickerGridAdapter = new StickerGridAdapter(getActivity().getBaseContext(), stickers);
        stickerGridAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                // The asset path built by StickerRepository is what goes back to the caller.
                String stickerPath = stickers.get(position).image;
                Intent returnIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString(StickerChooserActivity.STICKER_PATH, stickerPath);
                returnIntent.putExtras(bundle);
                Activity activity = getActivity();
                // An embedded child activity has a parent, and the result is then set on that
                // parent instead of the child.
                if(activity.getParent()== null)
                {
                    activity.setResult(Activity.RESULT_OK,returnIntent);
                }else{
                    activity.getParent().setResult(Activity.RESULT_OK,returnIntent);
                }
                // Finishing delivers the result set above to whatever started the activity for a
                // result.
                activity.finish();
            }
        });
        recyclerView.setAdapter(stickerGridAdapter);
    }
}
