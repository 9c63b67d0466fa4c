/*
 * Shows each group of media items from a map as one RecyclerView row, with a layout chosen by how
 * many items the group holds: a single image, or a collage of two to six images. Rows are indexed
 * through keys, a list copied from the map's key set at construction, while getItemCount counts
 * the map itself, so the two must shrink together. Both delete paths remove the group and its key
 * and then call notifyDataSetChanged. onBindViewHolder loads up to six thumbnails with Glide and
 * wires save, edit and delete actions on the two- to six-image rows. The delete dialog listeners
 * of this package call back into deleteItem with the row position they captured at bind time.
 */
package app.gallery.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.FavoritePrefs;
import app.gallery.GalleryState;
import app.gallery.PlatformPrefs;
import listener.ItemClickListener;
import model.MediaItem;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.ui.PhotoCollageActivity;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

/**
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder must cast each holder to the class
 * that matches the view type it recomputes for that position.
 */
public class MomentAdapter extends RecyclerView.Adapter {
    /**
     * Hosts the Glide loads, dialogs, toasts, broadcasts and collage activity launches. It also
     * supplies the display metrics that every holder uses to size its row.
     */
    public Activity activity;
    /**
     * Maps each group name to its items. The adapter keeps the caller's map object itself, so
     * removing an entry on delete also changes the caller's map.
     */
    public Map<String, ArrayList<MediaItem>> groups;
    /**
     * Gives the row order: position i shows the group stored under keys.get(i). It follows the
     * map's key iteration order at construction and is never re-read from the map, so every change
     * to groups must be matched here.
     */
    public ArrayList<String> keys = new ArrayList<>();
    /**
     * Receives the adapter position of a tapped row. Only the single-image holder checks it for
     * null before calling it.
     */
    public ItemClickListener clickListener;

    /**
     * Copies the key set once. A key added to the map later gets no index in keys, yet
     * getItemCount still counts it.
     */
    public MomentAdapter(Activity activity, Map<String, ArrayList<MediaItem>> map, ItemClickListener itemClickListener) {
        this.activity = activity;
        this.groups = map;
        this.clickListener = itemClickListener;
        this.keys.addAll(map.keySet());
        PlatformPrefs.getPlatformId(activity);
    }

    @Override
    public int getItemCount() {
        // Counts entries in the map, not in keys. For example, if the map gains a fourth key after
        // construction, position 3 makes keys.get throw, and getItemViewType turns that into type
        // 0.
        return this.groups.size();
    }

    // The view type is the layout for the number of images in the group (7 for an empty group).
    @Override
    public int getItemViewType(int position) {
        int size;
        try {
            size = this.groups.get(this.keys.get(position)).size();
            Log.d("MomentDataAdapter", "getItemViewType: " + size);
        } catch (Exception unused) {
            // A position past the end of keys, or a key whose group is null, lands here and yields
            // type 0.
            return 0;
        }
        // Traced: 0 items give 7, 1 gives 1, 2 gives 2, 3 gives 3, 4 gives 4, 5 gives 5, and 6 or
        // more give 6. For example, a group of 9 fails every test before size >= 6 and gets the
        // six-image layout.
        return size == 0 ? 7 : size == 1 ? 1 : size < 3 ? 2 : size < 4 ? 3 : size < 5 ? 4 : size >= 6 ? 6 : 5;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Only types 1 to 6 have a case here. Type 0 and type 7 from getItemViewType fall through
        // to the null return.
        switch (viewType) {
            case 1:
                // Each layout is inflated with attachToRoot false, because RecyclerView attaches
                // the row view itself.
                return new SingleImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_moment_1, viewGroup, false));
            case 2:
               return new DoubleImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_collage_2, viewGroup, false));
            case 3:
               return new TripleImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_collage_3, viewGroup, false));
            case 4:
                return new QuadImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_collage_4, viewGroup, false));
            case 5:
                return new QuintImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_collage_5, viewGroup, false));
            case 6:
                return new SextupleImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_collage_6, viewGroup, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed from the current data rather than read from the holder. It must
        // still match the type the holder was created for, or the cast in the chosen branch
        // throws.
        int itemViewType = getItemViewType(position);
        if (itemViewType == 1) {
            // Only this branch is wrapped in a try. Any exception while binding is swallowed, and
            // the row keeps whatever it showed before.
            try {
                final SingleImageViewHolder singleImageViewHolder = (SingleImageViewHolder) holder;
                ArrayList<MediaItem> items = this.groups.get(this.keys.get(position));
                Log.d("MomentDataAdapter", "onBindViewHolder: " + items.size());
                if (items.size() != 0) {
                    // DiskCacheStrategy.ALL caches both the source and the transformed image on
                    // disk. The placeholder drawable shows until the load finishes.
                    Glide.with(this.activity).load(items.get(0).path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder)).into(singleImageViewHolder.image);
                }
                // In this row, edit shows the group name and save shows the count; for example, a
                // group of 1 reads " 1 image". No click actions are set for this row type.
                singleImageViewHolder.edit.setText(this.keys.get(position));
                singleImageViewHolder.save.setText(" " + this.groups.get(this.keys.get(position)).size() + " image");
            } catch (Exception ignored) {
            }
        } else if (itemViewType == 2) {
            final DoubleImageViewHolder doubleImageViewHolder = (DoubleImageViewHolder) holder;
            // Declared final so the click listeners below can use it. They hold this list object
            // and read it when clicked.
            final ArrayList<MediaItem> items = this.groups.get(this.keys.get(position));
            Log.d("MomentDataAdapter", "onBindViewHolder: " + items.size());
            // Each slot loads only if the group has at least that many items. Type 2 means exactly
            // 2 items, so both slots fill.
            if (items.size() != 0) {
                Glide.with(this.activity).load(items.get(0).path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder)).into(doubleImageViewHolder.image1);
            }
            if (items.size() > 1) {
                Glide.with(this.activity).load(items.get(1).path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder)).into(doubleImageViewHolder.image2);
            }
            // Saves the collage layout as a PNG in the public Pictures folder.
            doubleImageViewHolder.save.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint({"WrongConstant"})
                public void onClick(View view) {
                    // Enabling the drawing cache before getDrawingCache lets the row layout,
                    // thumbnails included, be rendered into a bitmap.
                    try {
                        doubleImageViewHolder.layout.setDrawingCacheEnabled(true);
                        Bitmap drawingCache = doubleImageViewHolder.layout.getDrawingCache();
                        // The target folder is the public Pictures directory plus the app_name
                        // string. mkdir creates only that last folder, so if Pictures is missing
                        // the write below throws and the catch swallows it.
                        File file = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)) + "/" + MomentAdapter.this.activity.getString(R.string.app_name));
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        // Files are named by System.currentTimeMillis(), so saves made in
                        // different milliseconds get different files.
                        File pngFile = new File(file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".png");
                        FileOutputStream fileOutputStream = new FileOutputStream(pngFile);
                        // The quality argument of 100 has no effect for PNG, which is lossless.
                        drawingCache.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        fileOutputStream.close();
                        // The media scanner broadcast lets the new file show up in gallery apps
                        // without waiting for a full rescan.
                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        intent.setData(Uri.fromFile(new File(pngFile.getAbsolutePath())));
                        MomentAdapter.this.activity.sendBroadcast(intent);
                        // The toast appears only when every step above succeeded. Any exception
                        // skips it silently, with nothing logged.
                        Toast.makeText(MomentAdapter.this.activity, "Image save in " + pngFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                    } catch (Exception unused) {
                    }
                }
            });
            doubleImageViewHolder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new list replaces the static GalleryState.recentPaths before the collage
                    // activity starts. It is filled with every path of this group, in group order.
                    GalleryState.recentPaths = new ArrayList<>();
                    for (int i = 0; i < items.size(); i++) {
                        GalleryState.recentPaths.add(items.get(i).path);
                    }
                    Intent intent = new Intent(MomentAdapter.this.activity, PhotoCollageActivity.class);
                    // Each row type sends its own fixed pos value: 0 here, then 15, 12, 13 and 4
                    // for the three- to six-image rows. name is the group key at the position
                    // captured at bind time.
                    intent.putExtra("pos", 0);
                    intent.putExtra("name", MomentAdapter.this.keys.get(position));
                    MomentAdapter.this.activity.startActivity(intent);
                }
            });
            // The captured position stays in step with keys because each delete ends in
            // notifyDataSetChanged, which rebinds the rows and gives them fresh listeners.
            doubleImageViewHolder.delete.setOnClickListener(new DoubleImageDeleteDialogListener(this, position));
        } else if (itemViewType == 3) {
            // The three-image branch repeats the two-image steps with a third slot.
            final TripleImageViewHolder tripleImageViewHolder = (TripleImageViewHolder) holder;
            final ArrayList<MediaItem> items = this.groups.get(this.keys.get(position));
            Log.d("MomentDataAdapter", "onBindViewHolder:1 " + items.size());
            if (items.size() != 0) {
                Glide.with(this.activity).load(items.get(0).path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder)).into(tripleImageViewHolder.image1);
            }
            if (items.size() > 1) {
                Glide.with(this.activity).load(items.get(1).path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder)).into(tripleImageViewHolder.image2);
            }
            // Type 3 means exactly 3 items, so all three slots fill.
            if (items.size() > 2) {
                Glide.with(this.activity).load(items.get(2).path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder)).into(tripleImageViewHolder.image3);
            }
            // Uses the same save steps as the two-image row, drawing this row's layout instead.
            tripleImageViewHolder.save.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint({"WrongConstant"})
                public void onClick(View view) {
                    try {
                        tripleImageViewHolder.layout.setDrawingCacheEnabled(true);
                        Bitmap drawingCache = tripleImageViewHolder.layout.getDrawingCache();
                        File file = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)) + "/" + MomentAdapter.this.activity.getString(R.string.app_name));
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        File pngFile = new File(file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".png");
                        FileOutputStream fileOutputStream = new FileOutputStream(pngFile);
                        drawingCache.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        fileOutputStream.close();
                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        intent.setData(Uri.fromFile(new File(pngFile.getAbsolutePath())));
                        MomentAdapter.this.activity.sendBroadcast(intent);
                        Toast.makeText(MomentAdapter.this.activity, "Image save in " + pngFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                    } catch (Exception unused) {
                    }
                }
            });
            tripleImageViewHolder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GalleryState.recentPaths = new ArrayList<>();
                    for (int i = 0; i < items.size(); i++) {
                        GalleryState.recentPaths.add(items.get(i).path);
                    }
                    Intent intent = new Intent(MomentAdapter.this.activity, PhotoCollageActivity.class);
                    // Same steps as the two-image edit action, but with pos 15.
                    intent.putExtra("pos", 15);
                    intent.putExtra("name", MomentAdapter.this.keys.get(position));
                    MomentAdapter.this.activity.startActivity(intent);
                }
            });
            // Opens the same bottom dialog as the two-image row, through the three-image listener
            // pair.
            tripleImageViewHolder.delete.setOnClickListener(new TripleImageDeleteDialogListener(this, position));

        } else if (itemViewType == 4) {
            // Type 4 means exactly 4 items, so all four slots below fill.
            final QuadImageViewHolder quadImageViewHolder = (QuadImageViewHolder) holder;
            final ArrayList<MediaItem> items = this.groups.get(this.keys.get(position));
            Log.d("MomentDataAdapter", "onBindViewHolder:2 " + items.size());
            if (items.size() != 0) {
                Glide.with(this.activity).load(items.get(0).path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder)).into(quadImageViewHolder.image1);
            }
            if (items.size() > 1) {
                Glide.with(this.activity).load(items.get(1).path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder)).into(quadImageViewHolder.image2);
            }
            if (items.size() > 2) {
                Glide.with(this.activity).load(items.get(2).path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder)).into(quadImageViewHolder.image3);
            }
            if (items.size() > 3) {
                Glide.with(this.activity).load(items.get(3).path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder)).into(quadImageViewHolder.image4);
            }
            // Same save steps as the other collage rows.
            quadImageViewHolder.save.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint({"WrongConstant"})
                public void onClick(View view) {
                    try {
                        quadImageViewHolder.layout.setDrawingCacheEnabled(true);
                        Bitmap drawingCache = quadImageViewHolder.layout.getDrawingCache();
                        File file = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)) + "/" + MomentAdapter.this.activity.getString(R.string.app_name));
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        File pngFile = new File(file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".png");
                        FileOutputStream fileOutputStream = new FileOutputStream(pngFile);
                        drawingCache.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        fileOutputStream.close();
                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        intent.setData(Uri.fromFile(new File(pngFile.getAbsolutePath())));
                        MomentAdapter.this.activity.sendBroadcast(intent);
                        Toast.makeText(MomentAdapter.this.activity, "Image save in " + pngFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                    } catch (Exception unused) {
                    }
                }
            });
            // Same edit steps as the other rows, with pos 12.
            quadImageViewHolder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GalleryState.recentPaths = new ArrayList<>();
                    for (int i = 0; i < items.size(); i++) {
                        GalleryState.recentPaths.add(items.get(i).path);
                    }
                    Intent intent = new Intent(MomentAdapter.this.activity, PhotoCollageActivity.class);
                    intent.putExtra("pos", 12);
                    intent.putExtra("name", MomentAdapter.this.keys.get(position));
                    MomentAdapter.this.activity.startActivity(intent);
                }
            });
            quadImageViewHolder.delete.setOnClickListener(new QuadImageDeleteDialogListener(this, position));
        } else if (itemViewType == 5) {
            // Type 5 means exactly 5 items, so all five slots fill.
            final QuintImageViewHolder quintImageViewHolder = (QuintImageViewHolder) holder;
            final ArrayList<MediaItem> items = this.groups.get(this.keys.get(position));
            Log.d("MomentDataAdapter", "onBindViewHolder:3 " + items.size());
            if (items.size() != 0) {
                Glide.with(this.activity).load(items.get(0).path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder)).into(quintImageViewHolder.image1);
            }
            if (items.size() > 1) {
                Glide.with(this.activity).load(items.get(1).path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder)).into(quintImageViewHolder.image2);
            }
            if (items.size() > 2) {
                Glide.with(this.activity).load(items.get(2).path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder)).into(quintImageViewHolder.image3);
            }
            if (items.size() > 3) {
                Glide.with(this.activity).load(items.get(3).path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder)).into(quintImageViewHolder.image4);
            }
            if (items.size() > 4) {
                Glide.with(this.activity).load(items.get(4).path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder)).into(quintImageViewHolder.image5);
            }
            // Same save steps as the other collage rows.
            quintImageViewHolder.save.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint({"WrongConstant"})
                public void onClick(View view) {
                    try {
                        quintImageViewHolder.layout.setDrawingCacheEnabled(true);
                        Bitmap drawingCache = quintImageViewHolder.layout.getDrawingCache();
                        File file = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)) + "/" + MomentAdapter.this.activity.getString(R.string.app_name));
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        File pngFile = new File(file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".png");
                        FileOutputStream fileOutputStream = new FileOutputStream(pngFile);
                        drawingCache.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        fileOutputStream.close();
                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        intent.setData(Uri.fromFile(new File(pngFile.getAbsolutePath())));
                        MomentAdapter.this.activity.sendBroadcast(intent);
                        Toast.makeText(MomentAdapter.this.activity, "Image save in " + pngFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                    } catch (Exception unused) {
                    }
                }
            });
            // Same edit steps as the other rows, with pos 13.
            quintImageViewHolder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GalleryState.recentPaths = new ArrayList<>();
                    for (int i = 0; i < items.size(); i++) {
                        GalleryState.recentPaths.add(items.get(i).path);
                    }
                    Intent intent = new Intent(MomentAdapter.this.activity, PhotoCollageActivity.class);
                    intent.putExtra("pos", 13);
                    intent.putExtra("name", MomentAdapter.this.keys.get(position));
                    MomentAdapter.this.activity.startActivity(intent);
                }
            });
            // The delete path again ends in deleteItem, through the five-image listener pair.
            quintImageViewHolder.delete.setOnClickListener(new QuintImageDeleteDialogListener(this, position));
        } else if (itemViewType == 6) {
            // Type 6 covers 6 or more items. Only the first six are loaded, and the rest of the
            // group is not shown in the row.
            final SextupleImageViewHolder sextupleImageViewHolder = (SextupleImageViewHolder) holder;
            final ArrayList<MediaItem> items = this.groups.get(this.keys.get(position));
            Log.d("MomentDataAdapter", "onBindViewHolder:4 " + items.size());
            if (items.size() != 0) {
                Glide.with(this.activity).load(items.get(0).path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder)).into(sextupleImageViewHolder.image1);
            }
            if (items.size() > 1) {
                Glide.with(this.activity).load(items.get(1).path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder)).into(sextupleImageViewHolder.image2);
            }
            if (items.size() > 2) {
                Glide.with(this.activity).load(items.get(2).path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder)).into(sextupleImageViewHolder.image3);
            }
            if (items.size() > 3) {
                Glide.with(this.activity).load(items.get(3).path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder)).into(sextupleImageViewHolder.image4);
            }
            if (items.size() > 4) {
                Glide.with(this.activity).load(items.get(4).path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder)).into(sextupleImageViewHolder.image5);
            }
            // items.size() > 5 always holds in this branch, since type 6 needs at least 6 items.
            if (items.size() > 5) {
                Glide.with(this.activity).load(items.get(5).path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder)).into(sextupleImageViewHolder.image6);
            }
            sextupleImageViewHolder.save.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint({"WrongConstant"})
                public void onClick(View view) {
                    try {
                        sextupleImageViewHolder.layout.setDrawingCacheEnabled(true);
                        Bitmap drawingCache = sextupleImageViewHolder.layout.getDrawingCache();
                        File file = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)) + "/" + MomentAdapter.this.activity.getString(R.string.app_name));
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        File pngFile = new File(file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".png");
                        FileOutputStream fileOutputStream = new FileOutputStream(pngFile);
                        drawingCache.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        fileOutputStream.close();
                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        intent.setData(Uri.fromFile(new File(pngFile.getAbsolutePath())));
                        MomentAdapter.this.activity.sendBroadcast(intent);
                        Toast.makeText(MomentAdapter.this.activity, "Image save in " + pngFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                    } catch (Exception unused) {
                    }
                }
            });
            sextupleImageViewHolder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GalleryState.recentPaths = new ArrayList<>();
                    // The collage takes at most six images.
                    int size = items.size() > 6 ? 6 : items.size();
                    // For example, a group of 9 puts the paths at indexes 0 to 5 in recentPaths.
                    for (int i = 0; i < size; i++) {
                        GalleryState.recentPaths.add(items.get(i).path);
                    }
                    Intent intent = new Intent(MomentAdapter.this.activity, PhotoCollageActivity.class);
                    // This row sends only pos 4 and no name extra, unlike the other rows.
                    intent.putExtra("pos", 4);
                    MomentAdapter.this.activity.startActivity(intent);
                }
            });
            // Six-image rows confirm with an AlertDialog instead of delete_dialog. The confirmed
            // path repeats deleteItem's steps, without its try and without a dialog to dismiss.
            sextupleImageViewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // The androidx AlertDialog.Builder needs an AppCompat-themed context, here the
                    // adapter's activity.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Delete");
                    builder.setMessage("Are you sure want to Delete?");
                    builder.setIcon(R.drawable.delete);
                    DialogInterface.OnClickListener yesClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // The key is read before keys.remove(position), because after the
                            // removal that index names the next group.
                            FavoritePrefs.putBooleanPref(activity, MomentAdapter.this.keys.get(position), true);
                            // groups is updated by key and keys by int index. Both must run so
                            // that getItemCount and keys stay the same length.
                            groups.remove(MomentAdapter.this.keys.get(position));
                            keys.remove(position);
                            // A full refresh rebinds every visible row, so the positions captured
                            // in click listeners match the shortened keys list.
                            MomentAdapter.this.notifyDataSetChanged();
                        }
                    };
                    builder.setPositiveButton("Delete", yesClickListener);

                    DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Cancel only dismisses the dialog; no data changes.
                            dialogInterface.dismiss();
                        }
                    };
                    builder.setNegativeButton("cancel", cancelClickListener);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    // The button colors are set after show(), because the dialog's buttons are not
                    // available before it is shown.
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);


                }
            });
        }
    }

    /**
     * Shared delete for the two- to five-image rows, reached through the confirm listeners. The
     * key is read for the pref write and the group removal before keys.remove shifts every later
     * key down one index.
     */
    public void deleteItem(Dialog dialog, final Integer position) {
        try {
            FavoritePrefs.putBooleanPref(this.activity, MomentAdapter.this.keys.get(position), true);
            groups.remove(MomentAdapter.this.keys.get(position.intValue()));
            // intValue() selects List.remove(int). Passing the Integer itself would call
            // remove(Object), find no equal String and remove nothing, leaving keys one longer
            // than groups.
            keys.remove(position.intValue());
            notifyDataSetChanged();
            // Dismissed last, so if any step throws, the dialog stays open and the error only
            // reaches the log.
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holder for the three-image row from item_collage_3. It exposes the save, edit and delete
     * texts that onBindViewHolder wires up.
     */
    public class TripleImageViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout layout;
        public TextView save;
        public TextView edit;
        public TextView delete;

        public ImageView image1;
        public ImageView image2;
        public ImageView image3;

        /**
         * Finds the three image slots and the shared action texts. It then sizes the row to full
         * screen width and a third of screen height; for example, a 1080 by 2400 pixel display
         * gives rows of 1080 by 800 pixels.
         */
        public TripleImageViewHolder(View view) {
            super(view);
            this.image1 = view.findViewById(R.id.image31);
            this.image2 = view.findViewById(R.id.image32);
            this.image3 = view.findViewById(R.id.image33);
            layout = view.findViewById(R.id.layout3);

            edit = view.findViewById(R.id.txt_edit);
            save = view.findViewById(R.id.txt_save);
            delete = view.findViewById(R.id.txt_delete);

            // The cast needs layout3's parent in item_collage_3 to be a LinearLayout, since the
            // parent decides the type of the LayoutParams.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
            DisplayMetrics metrics = MomentAdapter.this.activity.getResources().getDisplayMetrics();
            params.height = metrics.heightPixels / 3;
            params.width = metrics.widthPixels;

            layout.setLayoutParams(params);

            // A tap reports getAdapterPosition(), the row's position at tap time rather than at
            // bind time. It can be RecyclerView.NO_POSITION (-1) while the row is being removed.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    getOuter().clickListener.onItemClick(getAdapterPosition());
                }
            });
        }

        /**
         * Lets the anonymous click listener reach the enclosing adapter's clickListener.
         */
        final MomentAdapter getOuter() {
            return MomentAdapter.this;
        }
    }

    public class SingleImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public LinearLayout layout;
        public TextView edit;
        public TextView save;

        /**
         * Sizes the row like the other holders do: full screen width and a third of screen height.
         */
        public SingleImageViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.image11);
            this.layout = view.findViewById(R.id.layout1);

            this.edit = view.findViewById(R.id.txt_edit);
            this.save = view.findViewById(R.id.txt_save);
            TextView delete = view.findViewById(R.id.txt_delete);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
            DisplayMetrics metrics = MomentAdapter.this.activity.getResources().getDisplayMetrics();
            params.height = metrics.heightPixels / 3;
            params.width = metrics.widthPixels;

            layout.setLayoutParams(params);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // This holder alone skips the call when no ItemClickListener was given.
                    ItemClickListener listener = getOuter().clickListener;
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }

        final MomentAdapter getOuter() {
            return MomentAdapter.this;
        }
    }

    public class DoubleImageViewHolder extends RecyclerView.ViewHolder {

        public TextView delete;
        public TextView edit;
        public LinearLayout layout;
        public TextView save;
        public ImageView image1;
        public ImageView image2;

        /**
         * Finds the image21 and image22 slots and sizes the row like the other holders.
         */
        public DoubleImageViewHolder(View view) {
            super(view);
            this.image1 = view.findViewById(R.id.image21);
            this.image2 = view.findViewById(R.id.image22);
            this.layout = view.findViewById(R.id.layout2);
            this.edit = view.findViewById(R.id.txt_edit);
            this.save = view.findViewById(R.id.txt_save);
            this.delete = view.findViewById(R.id.txt_delete);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.layout.getLayoutParams();
            DisplayMetrics metrics = MomentAdapter.this.activity.getResources().getDisplayMetrics();
            params.height = metrics.heightPixels / 3;
            params.width = metrics.widthPixels;

            this.layout.setLayoutParams(params);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getOuter().clickListener.onItemClick(getAdapterPosition());
                }
            });
        }

        final MomentAdapter getOuter() {
            return MomentAdapter.this;
        }
    }

    public class QuadImageViewHolder extends RecyclerView.ViewHolder {

        public TextView edit;
        public LinearLayout layout;
        public TextView save;
        public TextView delete;
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;
        public ImageView image4;

        /**
         * Finds the four image slots of item_collage_4 and sizes the row like the other holders.
         */
        public QuadImageViewHolder(View view) {
            super(view);
            this.image1 = view.findViewById(R.id.image41);
            this.image2 = view.findViewById(R.id.image42);
            this.image3 = view.findViewById(R.id.image43);
            this.image4 = view.findViewById(R.id.image44);
            this.layout = view.findViewById(R.id.layout4);
            this.edit = view.findViewById(R.id.txt_edit);
            this.save = view.findViewById(R.id.txt_save);
            this.delete = view.findViewById(R.id.txt_delete);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.layout.getLayoutParams();
            DisplayMetrics metrics = MomentAdapter.this.activity.getResources().getDisplayMetrics();
            params.height = metrics.heightPixels / 3;
            params.width = metrics.widthPixels;

            this.layout.setLayoutParams(params);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getOuter().clickListener.onItemClick(getAdapterPosition());
                }
            });
        }

        final MomentAdapter getOuter() {
            return MomentAdapter.this;
        }
    }

    public class QuintImageViewHolder extends RecyclerView.ViewHolder {

        public TextView edit;
        public LinearLayout layout;
        public TextView save;
        public TextView delete;
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;
        public ImageView image4;
        public ImageView image5;

        /**
         * Finds the five image slots of item_collage_5 and sizes the row like the other holders.
         */
        public QuintImageViewHolder(View view) {
            super(view);
            this.image1 = view.findViewById(R.id.image51);
            this.image2 = view.findViewById(R.id.image52);
            this.image3 = view.findViewById(R.id.image53);
            this.image4 = view.findViewById(R.id.image54);
            this.image5 = view.findViewById(R.id.image55);
            this.layout = view.findViewById(R.id.layout5);
            this.edit = view.findViewById(R.id.txt_edit);
            this.save = view.findViewById(R.id.txt_save);
            this.delete = view.findViewById(R.id.txt_delete);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.layout.getLayoutParams();
            DisplayMetrics metrics = MomentAdapter.this.activity.getResources().getDisplayMetrics();
            params.height = metrics.heightPixels / 3;
            params.width = metrics.widthPixels;

            this.layout.setLayoutParams(params);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getOuter().clickListener.onItemClick(getAdapterPosition());
                }
            });
        }

        final MomentAdapter getOuter() {
            return MomentAdapter.this;
        }
    }

    public class SextupleImageViewHolder extends RecyclerView.ViewHolder {

        public TextView edit;
        public LinearLayout layout;
        public TextView save;
        public TextView delete;
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;
        public ImageView image4;
        public ImageView image5;
        public ImageView image6;

        /**
         * Finds the six image slots of item_collage_6 and sizes the row like the other holders.
         */
        public SextupleImageViewHolder(View view) {
            super(view);
            this.image1 = view.findViewById(R.id.image61);
            this.image2 = view.findViewById(R.id.image62);
            this.image3 = view.findViewById(R.id.image63);
            this.image4 = view.findViewById(R.id.image64);
            this.image5 = view.findViewById(R.id.image65);
            this.image6 = view.findViewById(R.id.image66);
            this.layout = view.findViewById(R.id.layout6);
            this.edit = view.findViewById(R.id.txt_edit);
            this.save = view.findViewById(R.id.txt_save);
            this.delete = view.findViewById(R.id.txt_delete);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.layout.getLayoutParams();
            DisplayMetrics metrics = MomentAdapter.this.activity.getResources().getDisplayMetrics();
            params.height = metrics.heightPixels / 3;
            params.width = metrics.widthPixels;

            this.layout.setLayoutParams(params);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getOuter().clickListener.onItemClick(getAdapterPosition());
                }
            });
        }

        final MomentAdapter getOuter() {
            return MomentAdapter.this;
        }
    }
}
