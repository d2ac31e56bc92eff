/*
 * Checks the FAQ screen: category tags above a question list, text colours that mark the selected
 * tag, and answers that expand and collapse row by row, including after every row is bound again.
 * The expected questions follow the seeded FAQ, with Donations first and Campaigns second.
 */
package com.valtaren.foundation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtaren.foundation.ActivityPackage.MainActivity;

import org.junit.Test;

public class FaqTest extends AppTestBase {

    private static int tagColor(RecyclerView tags, int position) {
        // Each tag row is itself a TextView, and its text colour shows whether it is selected.
        return ((TextView) row(tags, position)).getCurrentTextColor();
    }

    @Test
    public void categoriesSwitchQuestionsAndAnswersExpand() throws Exception {
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.menu_faq);
        RecyclerView tags = view(main, R.id.rv_faq_category);
        RecyclerView questions = main.findViewById(R.id.rv_faq_question);
        waitUntil(() -> questions.getAdapter() != null);
        int white = main.getColor(R.color.color_white), primary = main.getColor(R.color.colorPrimary);
        // White marks the selected tag and primary marks the others. Donations starts selected, so
        // its first question is shown.
        assertEquals(white, tagColor(tags, 0));
        assertEquals(primary, tagColor(tags, 1));
        assertEquals("How do I donate to a campaign?", text(row(questions, 0), R.id.tv_question_name));

        RecyclerView.Adapter<?> first = questions.getAdapter();
        row(tags, 1).performClick();
        // The test expects a new adapter object rather than an update to the old one, so a
        // different adapter is the sign that the Campaigns questions have arrived.
        waitUntil(() -> questions.getAdapter() != first);
        assertEquals(primary, tagColor(tags, 0));
        assertEquals(white, tagColor(tags, 1));
        View question = row(questions, 0);
        assertEquals("How do I start a campaign?", text(question, R.id.tv_question_name));

        View answer = question.findViewById(R.id.layout_answer);
        assertEquals(View.GONE, answer.getVisibility());
        question.findViewById(R.id.btn_expand_collapse).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        question.findViewById(R.id.btn_expand_collapse).performClick();
        assertEquals(View.GONE, answer.getVisibility());

        // Rows are bound anew, as scrolling recycles them: an expanded row comes back collapsed.
        question.findViewById(R.id.btn_expand_collapse).performClick();
        questions.getAdapter().notifyDataSetChanged();
        // Both rows of the Campaigns category must come back collapsed, not only the one that was
        // expanded.
        for (int i = 0; i < 2; i++) {
            assertEquals(View.GONE, row(questions, i).findViewById(R.id.layout_answer).getVisibility());
        }
        // Expanding still works on the freshly bound row.
        row(questions, 0).findViewById(R.id.btn_expand_collapse).performClick();
        assertEquals(View.VISIBLE, row(questions, 0).findViewById(R.id.layout_answer).getVisibility());
    }
}
