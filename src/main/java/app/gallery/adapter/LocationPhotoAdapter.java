/*
 * Shows a location's photos and videos in a grid split by date headers, and runs a multi-select
 * mode through static state in GalleryState. The items list mixes DateHeader and MediaItem
 * objects: getItemViewType maps them to types 1 and 2, onCreateViewHolder builds a DateHolder or
 * PhotoHolder to match, and onBindViewHolder fills it. A long press turns selection mode on by
 * setting GalleryState.isSorted and starting a new GalleryState.selectedItems list. After that,
 * taps and long presses toggle items in that list and report the count to the host
 * LocationViewActivity. clearSelection ends the mode, and getSectionText supplies the fast-scroll
 * bubble text.
 */
package app.gallery.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import ha.ItemCallbacks;
import listener.ImageActionListener;
import model.DateHeader;
import model.MediaItem;
import app.gallery.GalleryState;

import com.smart.iphone.gallary.Duplicate.fastScrollRecyclerView.FastScrollRecyclerView;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.ui.LocationViewActivity;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * The activity passed in must be a LocationViewActivity, because the holders cast it to that type
 * to show the selection bars and report counts.
 */
public class LocationPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageActionListener, ItemCallbacks.Listener, FastScrollRecyclerView.SectionedAdapter {
    public Activity activity;
    /**
     * The constructor keeps the caller's list itself, not a copy, and every position indexes
     * straight into it, so changes to that list need a notify call here.
     */
    public List<Object> items;
    public ImageActionListener listener;
    public HashSet<Integer> selectedPositions;
    /**
     * Holds the label of the last DateHeader that getSectionText was asked about, and is reused
     * for the photo rows after it.
     */
    public String header;
    /**
     * Sets how many square cells fit across the screen, because PhotoHolder sizes each cell to the
     * screen width divided by this value.
     */
    public int spanCount = 4;

    public class DateHolder extends RecyclerView.ViewHolder {
        public TextView dateText;

        public DateHolder(View view) {
            super(view);
           dateText = (TextView) view.findViewById(R.id.txt_date);
        }
    }

    public class PhotoHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView selectIcon;
        public RelativeLayout selectLayout;
        public CardView mainLayout;
        public TextView timeText;

        public PhotoHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.img_folder);
            ImageView video_icon = (ImageView) view.findViewById(R.id.img_video);
            this.selectIcon = (ImageView) view.findViewById(R.id.img_select);
            this.selectLayout = (RelativeLayout) view.findViewById(R.id.rlt_select);
            this.mainLayout = (CardView) view.findViewById(R.id.main_layout);
            this.timeText = (TextView) view.findViewById(R.id.time);
            // Cells are sized from the full screen width, not the RecyclerView's width, and the
            // integer division drops the remainder: a 1080 px screen with 4 spans gives 270 px by
            // 270 px cells.
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            this.mainLayout.getLayoutParams().height = displayMetrics.widthPixels / getAdapter().spanCount;
            this.mainLayout.getLayoutParams().width = displayMetrics.widthPixels / getAdapter().spanCount;
            this.mainLayout.invalidate();
            view.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    // In selection mode a tap toggles the item in the shared list, and outside it
                    // the tap opens the item.
                    if (GalleryState.isSorted) {
                        // When getAdapterPosition() returns -1, the toggle is skipped, but the count update and notifyItemChanged()
                        // below still run.
                        if (PhotoHolder.this.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            if (GalleryState.selectedItems.contains(PhotoHolder.this.getAdapter().items.get(PhotoHolder.this.getAdapterPosition()))) {
                                GalleryState.selectedItems.remove(PhotoHolder.this.getAdapter().items.get(PhotoHolder.this.getAdapterPosition()));
                            } else {
                                // The cast holds because PhotoHolder is built only for view type
                                // 2, which getItemViewType gives only to MediaItem rows.
                                GalleryState.selectedItems.add((MediaItem) PhotoHolder.this.getAdapter().items.get(PhotoHolder.this.getAdapterPosition()));
                            }
                        }
                        ((LocationViewActivity) activity).updateSelectionCount(GalleryState.selectedItems.size());
                        // Rebinding only this row is enough, because onBindViewHolder reads
                        // GalleryState.selectedItems to draw the frame and the radio icon.
                        PhotoHolder.this.getAdapter().notifyItemChanged(PhotoHolder.this.getAdapterPosition());
                        return;
                    }
                    // Outside selection mode the MediaItem goes to the listener given to the
                    // constructor, and when that listener is null the tap does nothing.
                    LocationPhotoAdapter adapter = PhotoHolder.this.getAdapter();
                    ImageActionListener imageActionListener = adapter.listener;
                    if (imageActionListener != null) {
                        imageActionListener.openMediaItem((MediaItem) adapter.items.get(PhotoHolder.this.getAdapterPosition()));
                    }
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override // android.view.View.OnLongClickListener
                public boolean onLongClick(View view) {
                    // The first long press starts selection mode with this item as the only
                    // selected one.
                    if (!GalleryState.isSorted) {
                        try {
                            if (!(items == null || items.size() <= PhotoHolder.this.getAdapterPosition())) {
                                LocationViewActivity locationViewActivity = (LocationViewActivity) activity;
                                locationViewActivity.selectLayout.setVisibility(View.VISIBLE);
                                locationViewActivity.bottomSelectLayout.setVisibility(View.VISIBLE);
                                // A new list replaces the shared one, so any earlier selection is
                                // dropped before this item is added.
                                GalleryState.selectedItems = new ArrayList<>();
                                // isSorted must be true before notifyDataSetChanged below, so that
                                // every rebound cell shows its select controls.
                                GalleryState.isSorted = true;
                                PhotoHolder.this.getAdapterPosition();
                                GalleryState.selectedItems.add((MediaItem) PhotoHolder.this.getAdapter().items.get(PhotoHolder.this.getAdapterPosition()));
                                ((LocationViewActivity) activity).updateSelectionCount(GalleryState.selectedItems.size());

                                ImageActionListener imageActionListener = PhotoHolder.this.getAdapter().listener;
                                if (imageActionListener != null) {
                                    imageActionListener.updateSelectionState(PhotoHolder.this.getAdapterPosition());
                                }
                                // A full refresh is needed because every visible cell, not only
                                // this one, must now show the selection controls.
                                notifyDataSetChanged();
                            }
                            // Returning true consumes the press, so the view's click listener
                            // does not run when the finger lifts and toggle the item back.
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return false;
                        }
                    } else {
                        // When selection mode is already on, a long press toggles the item like a
                        // tap does, and it also tells the listener which position changed.
                        if (!GalleryState.selectedItems.contains(PhotoHolder.this.getAdapter().items.get(PhotoHolder.this.getAdapterPosition()))) {
                            GalleryState.selectedItems.add((MediaItem) PhotoHolder.this.getAdapter().items.get(PhotoHolder.this.getAdapterPosition()));
                        } else {
                            GalleryState.selectedItems.remove(PhotoHolder.this.getAdapter().items.get(PhotoHolder.this.getAdapterPosition()));
                        }
                        ((LocationViewActivity) activity).updateSelectionCount(GalleryState.selectedItems.size());
                        ImageActionListener imageActionListener = PhotoHolder.this.getAdapter().listener;
                        if (imageActionListener != null) {
                            imageActionListener.updateSelectionState(PhotoHolder.this.getAdapterPosition());
                        }
                        PhotoHolder.this.getAdapter().notifyItemChanged(PhotoHolder.this.getAdapterPosition());
                    }

                    return true;
                }
            });
        }

        /**
         * PhotoHolder is an inner class, so this returns the adapter that created it, and that
         * adapter owns the items list and the listener.
         */
        final LocationPhotoAdapter getAdapter() {
            return LocationPhotoAdapter.this;
        }
    }

    public LocationPhotoAdapter(Activity activity, List<Object> list, ImageActionListener imageActionListener) {
        this.activity = activity;
        this.listener = imageActionListener;
        this.items = list;
        this.selectedPositions = new HashSet<>();
    }

    @Override
    public void updateSelectionState(int position) {
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows, so the RecyclerView shows nothing and never
        // reads the list.
        if (this.items == null || this.items.size() <= 0) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 means a MediaItem. Every other object gets type 1, and onBindViewHolder then casts it to
        // DateHeader.
        return this.items.get(position) instanceof MediaItem ? 2 : 1;
    }

    @Override
    public CharSequence getSectionText(int position) {
        // The result depends on the order of calls. For example, with a "Today" header at position
        // 0 and photos at 1 to 5, asking for 0 and then 3 returns "Today" both times. Asking for 3
        // first returns an empty string, because no header has been seen yet.
        if (this.items.get(position) instanceof DateHeader) {
            this.header = ((DateHeader) this.items.get(position)).label;
        } else if (TextUtils.isEmpty(this.header)) {
            this.header = "";
        }
        return this.header;
    }

    public boolean isHeader(int position) {
        // Positions at or past the end, or a null or empty list, count as not a header instead of
        // throwing.
        if (items == null || items.size() == 0 || items.size() <= position) {
            return false;
        }
        return this.items.get(position) instanceof DateHeader;
    }

    @Override
    public void openMediaItem(MediaItem media) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 1 inflates the header row and type 2 the square photo cell. Any other type returns
        // null, and getItemViewType never produces one.
        if (viewType == 1) {
            return new DateHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_photos_header, viewGroup, false));
        }
        if (viewType != 2) {
            return null;
        }
        return new PhotoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gallery, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (items.get(position) instanceof MediaItem) {
            PhotoHolder photoHolder = (PhotoHolder) viewHolder;
            MediaItem videoFile = (MediaItem) items.get(position);
            // Glide loads the file path into the thumbnail, caches both the source and the resized
            // image on disk, and shows the placeholder until the image is ready.
            Glide.with(this.activity).load(videoFile.path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder1)).into(photoHolder.thumbnail);
            // Type 1 items get no duration label. Every other type shows its duration text, which
            // the time view needs for video rows.
            if (videoFile.type == 1) {
                photoHolder.timeText.setVisibility(View.GONE);
            } else {
                photoHolder.timeText.setVisibility(View.VISIBLE);
                photoHolder.timeText.setText(videoFile.duration);
            }
            // While selection mode is on, every photo cell shows its select icon and overlay,
            // whether or not the item is selected.
            if (GalleryState.isSorted) {
                photoHolder.selectIcon.setVisibility(View.VISIBLE);
                photoHolder.selectLayout.setVisibility(View.VISIBLE);
            } else {
                photoHolder.selectIcon.setVisibility(View.GONE);
                photoHolder.selectLayout.setVisibility(View.GONE);
            }
            Log.d("TAG", new StringBuilder("onBindViewHolder:videoselect ").append(GalleryState.selectedItems.size()).toString());
            // A selected cell gets a tinted background and its thumbnail inset by the _8sdp size
            // on all four sides, which shows a frame around it.
            if (GalleryState.selectedItems.contains(videoFile)) {
                int dimension = (int) activity.getResources().getDimension(R.dimen._8sdp);
                photoHolder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.back_transparncy));
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(dimension, dimension, dimension, dimension);
                photoHolder.thumbnail.setLayoutParams(layoutParams);
                photoHolder.selectIcon.setImageResource(R.drawable.radio_select);
            } else {
                // The unselected branch sets the white background, zero margins and the empty
                // radio icon again, because recycled holders keep whatever the last bind gave
                // them.
                photoHolder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(0, 0, 0, 0);
                photoHolder.thumbnail.setLayoutParams(layoutParams);
                photoHolder.selectIcon.setImageResource(R.drawable.radio_unselect);
            }
        } else {
            DateHolder dateHolder = (DateHolder) viewHolder;
            DateHeader dateHeader = (DateHeader) items.get(position);
            // The header text is replaced only when the label is non-empty, and a null or empty
            // label leaves the view's text as it was.
            dateHolder.dateText.setPadding(0,0,0,0);
            if (dateHeader != null && !TextUtils.isEmpty(dateHeader.label)) {
                dateHolder.dateText.setText(formatDate(dateHeader.label));
            }
        }
    }

    /**
     * "today" and "yesterday" pass through unchanged in any letter case. Any other label is parsed
     * as "EEEE, MMM dd yyyy" in the device's default locale. If its year is the current year, it
     * is shortened to the "dd MMM" form, otherwise it is returned as given. A label that does not
     * parse is also returned as given.
     */
    public final String formatDate(String date) {
        String formatted;
        SimpleDateFormat format = new SimpleDateFormat("EEEE, MMM dd yyyy");
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        SimpleDateFormat dayMonthFormat = new SimpleDateFormat("dd MMM");
        if (date.equalsIgnoreCase("today") || date.equalsIgnoreCase("yesterday")) {
            formatted = date;
        } else {
            try {
                Date d = format.parse(date);
                // The year is compared as text: the parsed date's four-digit year against the
                // current calendar year turned into a string.
                if (yearFormat.format(d).equalsIgnoreCase(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)))) {
                    formatted = dayMonthFormat.format(d);
                } else {
                    formatted = date;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                formatted = date;
            }
        }
        return formatted;
    }

    /**
     * Both selectedPositions and the shared list are emptied and the mode flag is cleared, then a
     * full refresh hides every cell's select icon and removes the frames.
     */
    public void clearSelection() {
        this.selectedPositions.clear();
        GalleryState.selectedItems = new ArrayList<>();

        GalleryState.isSorted = false;
        notifyDataSetChanged();
    }

}
