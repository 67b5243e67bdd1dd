/*
 * Shows the bundled frames in a grid whose column count fits the screen width. A tapped frame is
 * forwarded to the hosting activity if it implements OnFrameClickListener. A loading indicator is
 * shown while frames are read off the main thread and is hidden once the adapter is set. The
 * frames field is written by the worker thread and read by populateAdapter and the click handler
 * only after the handler's message arrives.
 */
package com.jalvevia.poptoy.camera.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvevia.poptoy.camera.AppConfigs;
import com.jalvevia.poptoy.camera.R;
import com.jalvevia.poptoy.camera.adapters.ListFrameAdapter;
import com.jalvevia.poptoy.camera.adapters.OnItemClickListener;
import com.jalvevia.poptoy.camera.assets.FrameLoader;
import com.jalvevia.poptoy.camera.listeners.OnFrameClickListener;
import com.jalvevia.poptoy.camera.models.FrameEntity;
import com.jalvevia.poptoy.camera.widgets.LoadingController;

import java.util.List;

public class ListFrameFrament extends Fragment {
    private RecyclerView recyclerView;
    private List<FrameEntity> frames;
    private ListFrameAdapter adapter;
    private LoadingController loadingController;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_frames, container, false);
        loadingController = new LoadingController(view);

        int deviceW = AppConfigs.getInstance().deviceW;
        int itemSize = getResources().getDimensionPixelSize(R.dimen.list_frame_item_size);
        // Integer division: a 1080-pixel screen with 300-pixel items gives 3 columns. deviceW must
        // be at least one item width so the count is at least 1, which GridLayoutManager requires.
        int spanCount = deviceW / itemSize;

        recyclerView = view.findViewById(R.id.rcvFrames);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        recyclerView.setLayoutManager(layoutManager);
        // The layout manager is set first; the adapter is attached later from populateAdapter once
        // loading ends.
        loadFrames();
        return view;
    }


    private void populateAdapter() {
        adapter = new ListFrameAdapter(getActivity(), frames);
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClicked(View view, int position) {
                // position indexes the same list that was handed to the adapter, so it maps
                // straight into frames.
                FrameEntity entity = frames.get(position);
                FragmentActivity activity = getActivity();
                // Activities that don't implement the listener get no notification of the tap.
                if (activity instanceof OnFrameClickListener) {
                    ((OnFrameClickListener) activity).onFrameClicked(entity);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Hidden only after the adapter is attached, so the indicator stays up until the grid has
        // data.
        loadingController.hide();
    }


    /**
     * Assets are read on a worker thread. The Handler is built on the calling thread, the main
     * thread from onCreateView, so populateAdapter and the view calls run there. The activity is
     * taken before the thread starts, and the list is shown only while the fragment is attached.
     */
    private void loadFrames() {
        loadingController.show();
        final FragmentActivity activity = getActivity();
        final Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A fragment removed during loading gets no adapter, and the loaded list is simply
                // left unused.
                if (isAdded()) {
                    populateAdapter();
                }
                // Returning false lets the Handler also run its own handleMessage, which does
                // nothing in the base class.
                return false;
            }
        });
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                FrameLoader frameLoader = new FrameLoader(activity);
                // The shared field is assigned on the worker thread; the message sent next is what
                // triggers the main-thread read.
                frames = frameLoader.readFramesFromAsset();
                // The message code carries no meaning, since the callback ignores the message
                // contents.
                handler.sendEmptyMessage(0);
            }
        });
        thread.start();
    }
}
