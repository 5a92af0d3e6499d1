/*
 * List adapter that draws each recipe as a row with its name and an image loaded from the app's
 * assets. The base ArrayAdapter is created with no items. getCount and getView read the Recipe
 * list in itemlist, and setItemlist can replace that list.
 */
package org.bellavex.vegetarianrecipea;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class RecipeAdapter extends ArrayAdapter<IGT> {
    private ArrayList<Recipe> itemlist;
    private String TAG = "RecipeAdapter";
    private Context mContext;

    public RecipeAdapter(Context mContext, ArrayList<Recipe> itemlist) {
        super(mContext, 0);
        this.itemlist = itemlist;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return itemlist.size();
    }

    /**
     * Only swaps the reference; no change notification is sent from here.
     */
    public void setItemlist(ArrayList<Recipe> itemlist){
        this.itemlist = itemlist;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates food_list_row only when no recycled view is passed in; a recycled row is
        // refilled below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            // set your layout as convertView:
            convertView = inflater.inflate(R.layout.food_list_row, null);

        }

        Recipe data = itemlist.get(position);

        if (data != null) {

            TextView tvFood = (TextView) convertView.findViewById(R.id.tvFood);
            ImageView imgFood = (ImageView) convertView.findViewById(R.id.imgFood);
            boolean imgshown = false;

            tvFood.setText(data.name);
            // An alpha of 127 out of 255 draws the image at about half opacity.
            imgFood.setAlpha(127);

            // A non-empty img names an asset file; for example, img tofu loads pic_app/tofu.jpg.
            // An IOException, such as from a missing file, is swallowed and the placeholder is
            // used instead.
            if (!data.img.equals("")) {
                try {
                    // get input stream
                    InputStream ims = mContext.getAssets().open("pic_app/"+data.img+".jpg");
                    // load image as Drawable
                    Drawable d = Drawable.createFromStream(ims, null);
                    // set image to ImageView
                    imgFood.setImageDrawable(d);
                    imgshown = true;
                    ims.close();
                }
                catch(IOException ex) {

                }
            }

            // The placeholder also resets recycled rows, which would otherwise keep the previous
            // recipe's image.
            if (!imgshown) { imgFood.setImageResource(R.drawable.img_56); }

        }

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

}
