/*
 * Binds a shared list of mixed rows into RecyclerView rows. The view type picks the ad or the item
 * layout. Binding picks the title and text by the row's class and styles them from the host
 * activity's settings. A tap either opens a house ad's store page or passes the row and its
 * same-class index to open, which subclasses override.
 */
package myobfuscated;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.BaseActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

import da.social.network.R;

/**
 * The rows of the four list adapters and of the more-apps list, in the settings' text colour and size: a content row
 * (CategoryItem, SubCategoryItem, ContentItem2 and its ContentItem: title and a short description), a house-ad
 * row (MoreAppItem: icon, title, description; a tap opens its store page) and a native-ad row
 * (AdMob or Audience Network: headline, body, "Ad" label). A tap on another row goes to the
 * adapter's open(item, index), index counting only the rows of the item's own kind; a list of
 * house ads alone needs no open.
 */
public class RowAdapter extends RecyclerView.Adapter<RowAdapter.Holder> {
    /**
     * The list is kept by reference, so the adapter shows later changes the caller makes to it.
     */
    public ArrayList<Object> items;
    public Context context;
    public int textColor;
    public int textSize;

    public RowAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
        // The context must be a BaseActivity. The text colour is kept as a colour resource id in
        // decimal text, hence the parseInt.
        AppSettings settings = ((BaseActivity) context).appSettings;
        textColor = context.getResources().getColor(Integer.parseInt(settings.getTextColorRes()));
        textSize = settings.getTextSize();
    }

    /**
     * The base version ignores taps; ItemAdapter and SearchResultAdapter override it.
     */
    void open(Object item, int index) {
    }

    static boolean isWebLink(String link) {
        // Matches both http and https links; a null link gives false.
        return link != null && link.startsWith("http");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // AdMob and Audience Network ads share type 1 and the ad layout; every other row is type
        // 0.
        return item instanceof NativeAd || item instanceof com.facebook.ads.NativeAd ? 1 : 0;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(viewType == 1 ? R.layout.row_native_ad : R.layout.row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final Object item = items.get(position);
        String title;
        String text;
        // The checks run in order, and anything that is none of the first five kinds is cast to an
        // Audience Network ad, so any other class throws ClassCastException here.
        if (item instanceof CategoryItem) {
            title = ((CategoryItem) item).title;
            text = ((CategoryItem) item).description;
        } else if (item instanceof SubCategoryItem) {
            title = ((SubCategoryItem) item).title;
            text = ((SubCategoryItem) item).description;
        } else if (item instanceof ContentItem2) {
            title = ((ContentItem2) item).title;
            text = ((ContentItem2) item).description;
        } else if (item instanceof MoreAppItem) {
            title = ((MoreAppItem) item).title;
            text = ((MoreAppItem) item).description;
        } else if (item instanceof NativeAd) {
            title = ((NativeAd) item).getHeadline();
            text = ((NativeAd) item).getBody();
        } else {
            title = ((com.facebook.ads.NativeAd) item).getAdvertiserName();
            text = ((com.facebook.ads.NativeAd) item).getAdBodyText();
        }
        holder.title.setText(title);
        // Descriptions may hold HTML; the row shows their plain text.
        holder.description.setText(text == null ? "" : Html.fromHtml(text).toString().trim());
        holder.title.setTextColor(textColor);
        holder.description.setTextColor(textColor);
        holder.title.setTextSize(textSize);
        // The description is two units smaller than the title: a text size of 16 gives 14.
        holder.description.setTextSize(textSize - 2);
        // findViewById returns null when the inflated layout has no rowIcon, so the icon is
        // handled only where that view exists.
        if (holder.icon != null) {
            // Visibility is reset on every bind because a holder can be reused for both house-ad
            // rows and other rows.
            holder.icon.setVisibility(item instanceof MoreAppItem ? View.VISIBLE : View.GONE);
            if (item instanceof MoreAppItem && ((MoreAppItem) item).image != null) {
                // The image field holds the icon as Base64 text, which is decoded here into bitmap
                // bytes.
                byte[] icon = Base64.decode(((MoreAppItem) item).image, Base64.DEFAULT);
                holder.icon.setImageBitmap(BitmapFactory.decodeByteArray(icon, 0, icon.length));
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item instanceof MoreAppItem) {
                    String packageName = ((MoreAppItem) item).packageName;
                    try {
                        // The market URI opens a store app; if no app can handle it, the
                        // ActivityNotFoundException falls back to the store's web page.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException e) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                    }
                    return;
                }
                // Counts the earlier rows of exactly the same class, so ads and other kinds are
                // skipped: in [Sub, Sub, ad, Sub], tapping position 3 gives index 2.
                int index = 0;
                for (int i = 0; i < position; i++) {
                    if (items.get(i).getClass() == item.getClass()) {
                        index++;
                    }
                }
                open(item, index);
            }
        });
    }

    /**
     * Holds the three row views; any of them is null when the inflated layout lacks its id.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView description;
        public ImageView icon;

        public Holder(View view) {
            super(view);
            title = view.findViewById(R.id.rowTitle);
            description = view.findViewById(R.id.rowDescription);
            icon = view.findViewById(R.id.rowIcon);
        }
    }
}
