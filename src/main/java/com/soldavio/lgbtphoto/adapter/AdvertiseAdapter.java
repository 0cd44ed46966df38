/*
 * Binds a list of AppDTO entries to grid cells, each showing an avatar image, a tracking image and
 * an HTML-formatted name. getView inflates item_gridview_app once per new cell and caches its
 * child views in a ViewHolderHorizontal tag, so recycled cells skip the lookups. Images load
 * through Picasso, and a tap on a cell goes through detailApp to the Handler given at construction
 * as a Message holding the item's list index.
 */
package com.soldavio.lgbtphoto.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldavio.lgbtphoto.R;
import com.soldavio.lgbtphoto.model.AppDTO;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class AdvertiseAdapter extends BaseAdapter {
    ArrayList<AppDTO> items;
    Context context;
    private Handler mHandler;

    public AdvertiseAdapter(ArrayList<AppDTO> items, Context context, Handler mHandler) {
        this.items = items;
        this.context = context;
        this.mHandler = mHandler;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so ids follow list order rather than item identity.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolderHorizontal holderHorizontal = new ViewHolderHorizontal();
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_gridview_app, null);

            holderHorizontal.avatar = view.findViewById(R.id.avatar);
            holderHorizontal.txt_nameapp = view.findViewById(R.id.txt_nameapp);
            holderHorizontal.img_track = view.findViewById(R.id.img_track);
            // Storing the holder as the tag lets the else branch below reuse these lookups when
            // the view is recycled.
            view.setTag(holderHorizontal);
        } else {
            holderHorizontal = (ViewHolderHorizontal) view.getTag();

        }
        // Picasso loads asynchronously and shows the placeholder shape until the avatar arrives.
        Picasso.get().load(items.get(i).getAvatar()).placeholder(R.drawable.shape_avatar).into(holderHorizontal.avatar);
        Picasso.get().load(items.get(i).getImg_track() + "&utm_source=soldavio_native&utm_medium=howfactlistapp").placeholder(null).into(holderHorizontal.img_track);
        holderHorizontal.txt_nameapp.setText(Html.fromHtml(items.get(i).getName()));

        // The listener is set on every bind, so a recycled cell reports the current position i
        // rather than its earlier one.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailApp(items.get(i), items);
            }
        });

        return view;

    }

    // Notifies the handler of the clicked app's index in the list (passed in arg1).
    public void detailApp(AppDTO item, ArrayList<AppDTO> list) {
        Message message = new Message();
        // indexOf matches by equals, so with duplicate entries the first matching index is sent.
        message.arg1 = list.indexOf(item);
        mHandler.sendMessage(message);
    }

    static class ViewHolderHorizontal {
        ImageView avatar;
        TextView txt_nameapp;
        ImageView img_track;
    }
}
