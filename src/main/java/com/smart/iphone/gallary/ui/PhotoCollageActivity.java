/*
 * Builds a photo collage from GalleryState.recentPaths: a horizontal strip offers the layouts for
 * the number of images, and a StickerView shows the photos placed into the regions of a
 * LayoutGenerator template. GridLayoutListener does the placement once the StickerView has been
 * measured. It runs first on global layout and again from onLayoutClick, which clears the earlier
 * items first. Each photo is downsampled and turned by its EXIF orientation before it becomes a
 * StickerImage. onDoneClick saves the view as a PNG in the public Pictures folder and asks the
 * media scanner to index it.
 */
package com.smart.iphone.gallary.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import collage.CollageItem;
import collage.CollageLayoutAdapter;
import collage.CollageLayouts;
import collage.CollageTemplate;
import collage.ControlPoint;
import collage.ImageUtils;
import collage.StickerImage;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.photocollage.StickerView;
import templates.LayoutGenerator;
import app.gallery.GalleryState;
import app.gallery.listeners.PhotoCollageClickFirstListener;
import app.gallery.listeners.PhotoCollageClickSecondListener;
import app.gallery.listeners.PhotoCollageClickThirdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoCollageActivity extends androidx.appcompat.app.AppCompatActivity implements StickerView.ActivityHost, CollageLayoutAdapter.LayoutClickListener {

    /**
     * Refilled from imagePaths on each placement run, so it must be cleared before a rerun or the
     * images would be doubled.
     */
    public List<CollageItem> collageItems = new ArrayList<>();
    public LayoutGenerator layoutGenerator;
    public StickerView stickerView;
    public TextView colorButton, doneButton;
    public RecyclerView layoutStrip;
    /**
     * Replaced in onCreate by the same list object GalleryState holds.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * The template index within the image-count category; it starts from the "pos" extra, default
     * 1, and changes when the strip is tapped.
     */
    public int selectedTemplate = 1;
    public StickerImage mCurSticker;
    public RelativeLayout mainLayout;
    public ImageView buttonBack;
    @Override
    public void onBackPressed() {
        // Does not call super, so back, the back button and the home item only run the back dispatcher.
        getOnBackPressedDispatcher().onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_collage);

        doneButton = findViewById(R.id.txt_done);
        imagePaths = GalleryState.recentPaths;
        stickerView = findViewById(R.id.stickerview);
        colorButton = findViewById(R.id.color);
        layoutStrip = findViewById(R.id.recyclerview);
        layoutStrip.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        selectedTemplate = getIntent().getIntExtra("pos", 1);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = layoutStrip.getLayoutParams();
        // The layout strip is a tenth of the screen height, for example 200 px on a 2000 px
        // screen.
        params.height = metrics.heightPixels / 10;
        Log.d("TAG", "init: "+(metrics.widthPixels / 1.4)+"   "+metrics.widthPixels);


        layoutStrip.setLayoutParams(params);

        mainLayout = findViewById(R.id.sticker_layout);

        // The adapter takes the image count, and the branches below give it the layouts for 2 to 6
        // images.
        CollageLayoutAdapter layoutAdapter = new CollageLayoutAdapter(getApplicationContext(), this, imagePaths.size());
        // pick the layout set that matches the number of images
        if (layoutAdapter.imageCount == 2) {
            layoutAdapter.layouts = CollageLayouts.twoImages;
        } else if (layoutAdapter.imageCount == 3) {
            layoutAdapter.layouts = CollageLayouts.threeImages;
        } else if (layoutAdapter.imageCount == 4) {
            layoutAdapter.layouts = CollageLayouts.fourImages;
        } else if (layoutAdapter.imageCount == 5) {
            layoutAdapter.layouts = CollageLayouts.fiveImages;
        } else if (layoutAdapter.imageCount == 6) {
            layoutAdapter.layouts = CollageLayouts.sixImages;
        } else {
            // Any other count leaves the adapter with a null layout set.
            layoutAdapter.layouts = null;
        }
        layoutStrip.setAdapter(layoutAdapter);
        buttonBack = findViewById(R.id.img_back);
        // Placement needs the StickerView's measured size, which is only known after layout, so it
        // waits for the first global layout.
        stickerView.getViewTreeObserver().addOnGlobalLayoutListener(new GridLayoutListener());
        layoutGenerator = new LayoutGenerator(3);

        stickerView.setActivityHost(this);
        buttonBack.setOnClickListener(new PhotoCollageClickFirstListener(this));
        colorButton.setOnClickListener(new PhotoCollageClickSecondListener(this));
        doneButton.setOnClickListener(new PhotoCollageClickThirdListener(this));
    }

    /** A layout picked in the strip: the photos are placed anew in its template. */
    @Override
    public void onLayoutClick(int template) {
        // Both lists are emptied so the rerun starts clean, and padding and corner angle go to 0
        // until placement sets them again.
        selectedTemplate = template;
        collageItems.clear();
        stickerView.images.clear();
        stickerView.setBlockPadding(0);
        stickerView.setCornerAngle(0);
        // Called directly because the view is already measured and no new layout pass may come.
        new GridLayoutListener().onGlobalLayout();
    }

    public void onBackClick(View v) {
        onBackPressed();
    }

    public void onColorClick(View v) {
            // Switches the StickerView to free-hand drawing.
            stickerView.setFreHandDrawMode(true);
    }

    /**
     * Saves a snapshot of mainLayout as a PNG named by the current time in milliseconds; any
     * failure is printed and the screen stays open, since finish is only reached on success.
     */
    public void onDoneClick(View v) {
            try {
                mainLayout.setDrawingCacheEnabled(true);
                Bitmap bitmap = mainLayout.getDrawingCache();
                String picturesPath = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
                String appName = getString(R.string.app_name);
                File dir = new File(picturesPath + "/" + appName);
                if (!dir.exists()) {
                    // mkdir makes only the last folder, so it relies on the Pictures directory
                    // existing.
                    dir.mkdir();
                }
                String targetPath = dir.getAbsolutePath();
                File imageFile = new File(targetPath + "/" + System.currentTimeMillis() + ".png");
                FileOutputStream fos = new FileOutputStream(imageFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
                // The scanner broadcast with a file URI makes the new image show up in media
                // queries.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                File savedFile = new File(imageFile.getAbsolutePath());
                Uri contentUri = Uri.fromFile(savedFile);
                intent.setData(contentUri);
                sendBroadcast(intent);
                Toast.makeText(getApplicationContext(), "Image save in " + imageFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Places each photo into a region of the chosen template and then styles the view; it can run
     * more than once, on first layout and on each layout pick.
     */
    public class GridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // Unregisters itself so later layout passes don't place the photos again.
            stickerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            float width = stickerView.getMeasuredWidth();
            float height = stickerView.getMeasuredHeight();

            // Adds one item per path to whatever collageItems holds, so callers clear it first.
            for(int i=0;i<imagePaths.size();i++){
                CollageItem item = new CollageItem();
                Log.d("TAG", "loadGridLayouts: "+imagePaths.get(i));
                item.imagePath=imagePaths.get(i);
                collageItems.add(item);
            }
            if (collageItems != null && collageItems.size() > 0) {
                // The category follows the image count: 4 images ask for "category4", and
                // selectedTemplate chooses within it.
                CollageTemplate template = layoutGenerator.getTemplate(getApplicationContext(), "rectangle", "category" + collageItems.size(), selectedTemplate);
                if (template != null) {
                    if (template.regions.size() > 0) {
                        float stickerSize = width;
                        // The frame is a square as wide as the view, centred vertically: a 1080 by
                        // 1500 view gives offset 210 and a square from 210 to 1290.
                        float offset = (height - width) / 2;
                        layoutGenerator.fitTemplate(template, width, stickerSize, 0, offset);
                        stickerView.setFrameClipRect(new RectF(0, offset, width, offset + stickerSize));

                        List<List<ControlPoint>> regions = template.regions;

                        // Stops at whichever runs out first, so images beyond the template's
                        // regions are not placed.
                        for (int i = 0; i < collageItems.size() && i < regions.size(); ++i) {
                            Bitmap bitmap = null;
                            Context context = getApplicationContext();
                            String imagePath = collageItems.get(i).imagePath;
                            Uri uri = Uri.fromFile(new File(imagePath));
                            InputStream stream = null;
                            try {
                                stream = context.getContentResolver().openInputStream(uri);
                                BitmapFactory.Options opts = new BitmapFactory.Options();
                                opts.inJustDecodeBounds = true;
                                // This first pass reads only the size; the stream is then spent,
                                // so a second stream is opened for the real decode.
                                BitmapFactory.decodeStream(stream, null, opts);
                                InputStream in = context.getContentResolver()
                                        .openInputStream(uri);
                                try {
                                    int targetSide = 500;
                                    int maxPixels = 500000;
                                    int h = opts.outHeight;
                                    int w = opts.outWidth;
                                    int size = 1;
                                    // Images within 500 px on both sides keep sample size 1.
                                    if (h > targetSide || w > targetSide) {
                                        if (w > h) {
                                            // Starts from the shorter side over 500, rounded, then
                                            // raises it until the sampled pixel count is at most
                                            // 500000; for 4000 by 3000, round(3000/500) = 6 and
                                            // 12000000/36 ≈ 333333, so 6 stands.
                                            size = Math.round((float) h / (float) targetSide);
                                        } else {
                                            size = Math.round((float) w / (float) targetSide);
                                        }
                                        // A rounded size of 0, as for 600 by 100, divides by zero
                                        // into Infinity, so the loop raises it to 1.
                                        while ((float) (w * h) / (float) (size * size) > maxPixels) {
                                            size++;
                                        }
                                    }
                                    opts.inSampleSize = size;
                                    opts.inJustDecodeBounds = false;
                                    Bitmap decoded = BitmapFactory.decodeStream(in, null, opts);
                                    try {
                                        String filePath = ImageUtils.getPath(context, uri);
                                        // The EXIF orientation is read from the file path
                                        // ImageUtils resolves and applied by rotateBitmap.
                                        ExifInterface exifInterface = new ExifInterface(filePath);
                                        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                                        Bitmap rotated = ImageUtils.rotateBitmap(decoded, orientation);
                                        if (stream != null) {
                                            try {
                                                stream.close();
                                            } catch (Throwable ignore) {
                                            }
                                        }
                                        if (in != null) {
                                            in.close();
                                        }
                                        bitmap = rotated;
                                    } catch (Exception t) {
                                        if (stream != null) {
                                            stream.close();
                                        }
                                        if (in != null) {
                                            in.close();
                                        }
                                        // If reading EXIF or rotating fails, the unrotated decoded
                                        // bitmap is used.
                                        bitmap = decoded;
                                    }
                                } catch (Exception e) {
                                    // A failed decode leaves bitmap null, and it is still passed
                                    // to StickerImage below.
                                    e.printStackTrace();
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                if (stream != null) {
                                    try {
                                        stream.close();
                                    } catch (Exception ignore) {
                                    }
                                }
                            } catch (Throwable ignore) {
                            }

                            Resources res = getResources();
                            StickerImage sticker = new StickerImage(bitmap, res);
                            sticker.setControlPoints(regions.get(i), 1000, 1000);
                            // The sticker keeps its source path.
                            sticker.imagePath = PhotoCollageActivity.this.collageItems.get(i).imagePath;
                            PhotoCollageActivity.this.stickerView.addImage(sticker);
                            // The new image is positioned at the sticker's centre.
                            stickerView.placeLastImage(getApplicationContext(), sticker.centerX, sticker.centerY);
                        }
                        stickerView.invalidate();
                        // Padding 5 and corner angle 15 are set only when a template with regions
                        // was found.
                        stickerView.setBlockPadding(5);
                        stickerView.setCornerAngle(15);

                    }
                }
            }


            // A plain white 150 by 150 texture is set on every run, even when no template was
            // found.
            Bitmap bitmap = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            stickerView.setTexture(bitmap);
            stickerView.invalidate();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        // Home goes back first, and the item is still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }


}
