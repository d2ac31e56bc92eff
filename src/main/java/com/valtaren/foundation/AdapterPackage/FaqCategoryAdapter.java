/*
 * Shows FAQ categories as selectable tags and highlights one of them at a time, then tells the
 * hosting FAQ fragment to load the questions of a tapped category. The adapter keeps the selected
 * category id. Each bind compares a row's id against it to choose the highlighted or the plain
 * style, and a tap changes the selection and redraws every row.
 */
package com.valtaren.foundation.AdapterPackage;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valtaren.foundation.FragmentPackage.FaqFragment;
import com.valtaren.foundation.ModelPackage.FaqModel.FaqCategoryDAO;
import com.valtaren.foundation.R;

import java.util.List;

public class FaqCategoryAdapter extends RecyclerView.Adapter<FaqCategoryAdapter.FaqHolder> {

    List<FaqCategoryDAO.CategoryListItem> faqList;
    Activity activity;

    /**
     * Id of the highlighted category. It starts as the first item's id, so the constructor needs a
     * non-empty list and throws IndexOutOfBoundsException otherwise.
     */
    private String faqId;

    /**
     * Must be a FaqFragment, because the tap handler casts it to call getQuestionList.
     */
    Fragment fragment;

    public FaqCategoryAdapter(Fragment fragment,List<FaqCategoryDAO.CategoryListItem> faqList, Activity activity) {
        this.fragment=fragment;
        this.faqList = faqList;
        this.activity = activity;
        faqId=faqList.get(0).getCategoryId();
    }

    @NonNull
    @Override
    public FaqHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_faq_tag_recycler_row, viewGroup,
                false);

        return new FaqHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull FaqHolder faqHolder, final int i) {

        faqHolder.tvFaqCatName.setText(faqList.get(i).getName());

        // setElevation exists only from API 21, so older devices show the tag without the shadow.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            faqHolder.tvFaqCatName.setElevation(5);
        }

        if(faqId.equals(faqList.get(i).getCategoryId()))
        {
            faqHolder.tvFaqCatName.setBackgroundResource(R.drawable.faq_text_bg);
            faqHolder.tvFaqCatName.setTextColor(activity.getResources().getColor(R.color.color_white));
        }
        else
        {
            faqHolder.tvFaqCatName.setBackgroundResource(R.drawable.faq_text_bg_white);
            faqHolder.tvFaqCatName.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        }

        faqHolder.tvFaqCatName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                faqId=faqList.get(i).getCategoryId();
                // Redraws all rows so the old tag loses its highlight and the new one gains it.
                notifyDataSetChanged();

                ((FaqFragment) fragment).getQuestionList(faqList.get(i).getCategoryId());

            }
        });
    }


    @Override
    public int getItemCount() {
        return faqList.size();
    }

    class FaqHolder extends RecyclerView.ViewHolder {
        TextView tvFaqCatName;

        public FaqHolder(@NonNull View itemView) {
            super(itemView);

            tvFaqCatName = itemView.findViewById(R.id.tv_faq_cat_name);
        }
    }
}
