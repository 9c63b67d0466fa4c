/*
 * Each item is drawn on its own 100 by 100 bitmap: the template number from the first entry of a
 * layouts row is looked up through LayoutGenerator in the set for imageCount, fitted to the
 * bitmap, and every region's box is filled white. A tap reports that template number to listener.
 * layouts has to be assigned before the strip shows anything; while it is null the strip is empty.
 */
package collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import templates.LayoutGenerator;

/**
 * The strip of collage layouts for imageCount photos: each item draws one of layouts (see
 * CollageLayouts) as white cells on grey.
 */
public class CollageLayoutAdapter extends RecyclerView.Adapter<CollageLayoutAdapter.Holder> {

    /** The collage screen the strip belongs to: told the template number of a tapped layout. */
    public interface LayoutClickListener {
        void onLayoutClick(int template);
    }

    public final Context context;
    public final LayoutClickListener listener;
    public final int imageCount;
    public int[][] layouts;

    public CollageLayoutAdapter(Context context, LayoutClickListener listener, int imageCount) {
        this.context = context;
        this.listener = listener;
        this.imageCount = imageCount;
    }

    @Override
    public int getItemCount() {
        // A null layouts counts as zero items, so the adapter can be attached before a set is
        // assigned.
        return layouts == null ? 0 : layouts.length;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // square items as high as the strip
        ImageView view = new ImageView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setAdjustViewBounds(true);
        view.setPadding(8, 8, 8, 8);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Bitmap thumb = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(thumb);
        canvas.drawColor(Color.GRAY);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        LayoutGenerator generator = new LayoutGenerator(8);
        // The set name is built from the photo count, so an imageCount of 3 asks for "category3".
        CollageTemplate template = generator.getTemplate(context, "rectangle", "category" + imageCount, layouts[position][0]);
        generator.fitTemplate(template, 100, 100, 0, 0);
        for (List<ControlPoint> region : template.regions) {
            // Only corners 0 and 2 (top-left and bottom-right in CollageTemplate's order) are
            // used, so each region is filled as an axis-aligned box.
            canvas.drawRect(region.get(0).x, region.get(0).y, region.get(2).x, region.get(2).y, paint);
        }
        ((ImageView) holder.itemView).setImageBitmap(thumb);
        // The position is read when the tap happens, not at bind time, so a tap after items have
        // moved still reports the right template.
        holder.itemView.setOnClickListener(v -> listener.onLayoutClick(layouts[holder.getAdapterPosition()][0]));
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(ImageView view) {
            super(view);
        }
    }
}
