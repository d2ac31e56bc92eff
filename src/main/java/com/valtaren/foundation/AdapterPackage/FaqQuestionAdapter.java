/*
 * Shows FAQ entries as rows with a question, a hidden answer and a button that expands or
 * collapses the answer. Each row keeps its open or closed state only in its button tag, and the
 * list records nothing about it. A row rebound for another item, or for the same item after
 * scrolling, therefore comes back collapsed. The adapter keeps the caller's list and reads it only
 * while binding.
 */
package com.valtaren.foundation.AdapterPackage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtaren.foundation.ModelPackage.FaqModel.FaqQuestionDAO;
import com.valtaren.foundation.R;

import java.util.List;

public class FaqQuestionAdapter extends RecyclerView.Adapter<FaqQuestionAdapter.FaqQHolder> {

    List<FaqQuestionDAO.FaqListItem> faqListItemList;
    Activity activity;

    public FaqQuestionAdapter(List<FaqQuestionDAO.FaqListItem> faqListItemList, Activity activity) {
        this.faqListItemList = faqListItemList;
        this.activity = activity;
    }

    @NonNull
    @Override
    public FaqQHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_faq_question_recycler_row, viewGroup,
                false);
        return new FaqQHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final FaqQHolder faqQHolder, int i) {

        // The answer text is set even while it is hidden, so expanding needs no further lookup.
        faqQHolder.tvAnswer.setText(faqListItemList.get(i).getAnswer());
        faqQHolder.tvQuestionName.setText(faqListItemList.get(i).getQuestion());

        // The button's tag holds the expanded state as a Boolean. Every bind resets it to false,
        // meaning collapsed, and shows the row collapsed to match.
        faqQHolder.expandButton.setTag(false);
        faqQHolder.expandButton.setImageResource(R.drawable.ic_down);
        faqQHolder.layout_answer.setVisibility(View.GONE);

        // Each bind sets a fresh listener. It captures this holder rather than a position, so it
        // toggles whichever item the row shows when tapped.
        faqQHolder.expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tag always holds a Boolean here, because bind sets it before this listener
                // can run, and true means open. This branch opens the answer and turns the arrow
                // up, and the else branch reverses all three steps.
                if (!(boolean) faqQHolder.expandButton.getTag()) {
                    faqQHolder.expandButton.setImageResource(R.drawable.ic_up);
                    faqQHolder.layout_answer.setVisibility(View.VISIBLE);
                    faqQHolder.expandButton.setTag(true);
                } else {
                    faqQHolder.expandButton.setTag(false);
                    faqQHolder.expandButton.setImageResource(R.drawable.ic_down);
                    faqQHolder.layout_answer.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return faqListItemList.size();
    }

    class FaqQHolder extends RecyclerView.ViewHolder {
        TextView tvQuestionName, tvAnswer;
        ImageButton expandButton;
        LinearLayout layout_answer;

        public FaqQHolder(@NonNull View itemView) {
            super(itemView);

            tvQuestionName = itemView.findViewById(R.id.tv_question_name);
            tvAnswer = itemView.findViewById(R.id.tv_answer);
            layout_answer = itemView.findViewById(R.id.layout_answer);
            expandButton = itemView.findViewById(R.id.btn_expand_collapse);
        }
    }
}
