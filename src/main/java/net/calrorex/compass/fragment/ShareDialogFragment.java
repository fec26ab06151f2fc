/*
 * Shows a dialog with a grid of share icons and starts sharing to the service the user taps.
 * onCreateView inflates the layout, and onViewCreated then fills the grid. Twitter and Facebook
 * icons are always added, and Google+ is added only when Google Play services report SUCCESS. The
 * adapter's items are the drawable resource ids themselves. The click handler maps the tapped id
 * back to a ShareUtils platform constant, calls ShareUtils.share with no content URL or image, and
 * closes the dialog.
 */
package net.calrorex.compass.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.ArrayList;
import java.util.List;

import net.calrorex.compass.R;
import net.calrorex.compass.utils.ScreenUtils;
import net.calrorex.compass.utils.ShareUtils;

public class ShareDialogFragment extends DialogFragment {
    public static final String TAG = ShareDialogFragment.class.getSimpleName();

    private GridView mShareGrid;

    public static ShareDialogFragment newInstance() {
        // Attaches an empty argument bundle; nothing in this class reads arguments.
        Bundle args = new Bundle();
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mShareGrid = view.findViewById(R.id.grid_view);
        ShareItemAdapter itemAdapter = new ShareItemAdapter(getActivity());
        // Icons are added in grid order: Twitter, Facebook, then Google+ when available.
        List<Integer> icons = new ArrayList<>();

        int available = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        icons.add(R.drawable.share_twitter_icon);
        icons.add(R.drawable.share_facebook_icon);
        if (available == ConnectionResult.SUCCESS) {
            icons.add(R.drawable.share_google_plus_icon);
        }

        itemAdapter.addList(icons);
        mShareGrid.setAdapter(itemAdapter);
        mShareGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is the drawable id, the same value the switch below compares against.
                Integer platform = (Integer) parent.getAdapter().getItem(position);
                // If no case matches, -1 reaches ShareUtils.share, whose switch has no branch for
                // it, so nothing is shared but the dialog still closes.
                int shareType = -1;
                switch (platform) {
                    case R.drawable.share_facebook_icon:
                        shareType = ShareUtils.FACEBOOK;
                        break;
                    case R.drawable.share_google_plus_icon:
                        shareType = ShareUtils.GOOGLE_PLUS;
                        break;
                    case R.drawable.share_twitter_icon:
                        shareType = ShareUtils.TWITTER;
                        break;
                }

                // Passing a null content URL makes ShareUtils build share text holding only the
                // app link.
                ShareUtils.share(getActivity(), shareType, null, null);
                dismiss();
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share_dialog, container, false);
    }

    @Override
    public int getTheme() {
        return R.style.AppCompatAlertDialogStyle;
    }

    /**
     * Serves drawable resource ids, each drawn as a square ImageView with the side length computed
     * once in the constructor.
     */
    private static final class ShareItemAdapter extends BaseAdapter {
        private Context mContext;
        private int imageSize = 0;
        private List<Integer> drawableResIds = new ArrayList<>();

        public ShareItemAdapter(Context context) {
            mContext = context;
            // Every cell uses this square size, so icons are scaled to fit inside it.
            imageSize = ScreenUtils.dp2px(context, 70);

        }

        /**
         * Appends without clearing or notifying observers, so it is called before setAdapter, as
         * onViewCreated does.
         */
        public void addList(List<Integer> data) {
            drawableResIds.addAll(data);
        }

        @Override
        public int getCount() {
            return drawableResIds.size();
        }

        @Override
        public Integer getItem(int position) {
            return drawableResIds.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new ImageView only when the grid offers no recycled view.
            // AbsListView.LayoutParams is used because the parent is a GridView.
            if (convertView == null) {
                ImageView imageView = new ImageView(mContext);

                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(imageSize, imageSize);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setLayoutParams(layoutParams);
                convertView = imageView;
            }

            ((ImageView) convertView).setImageResource(getItem(position));
            return convertView;
        }
    }
}
