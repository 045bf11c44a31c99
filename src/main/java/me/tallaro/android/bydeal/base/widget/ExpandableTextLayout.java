package me.tallaro.android.bydeal.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import me.tallaro.android.bydeal.base.R;

/**
 * A text that shows at most a few lines (etl_maxCollapsedLines, 4 when unset) with a 全文 link
 * under it when it is longer; the link opens the whole text and turns into 收起, which closes it
 * again. Whether a text is open is kept by the id it is set with, so a list row that is bound
 * again to the same item shows it as it was left.
 */
public class ExpandableTextLayout extends LinearLayout {

    private static final Map<String, Boolean> EXPANDED = new HashMap<>();

    private final TextView tvContent;
    private final TextView tvToggle;
    private final int maxCollapsedLines;
    private String contentId;
    private boolean expanded;
    private boolean relayout;

    public ExpandableTextLayout(Context context) {
        this(context, null);
    }

    public ExpandableTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.widget_expandable_text, this);
        tvContent = (TextView) findViewById(R.id.tv_expandable_content);
        tvToggle = (TextView) findViewById(R.id.tv_expandable_toggle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextLayout);
        maxCollapsedLines = Math.max(1, ta.getInt(R.styleable.ExpandableTextLayout_etl_maxCollapsedLines, 4));
        ta.recycle();
        tvToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                if (contentId != null) {
                    EXPANDED.put(contentId, expanded);
                }
                relayout = true;
                requestLayout();
            }
        });
    }

    /**
     * Shows text, open or closed as the text with this id was last left (closed the first time).
     */
    public void setContent(String id, String text) {
        contentId = id;
        Boolean state = id == null ? null : EXPANDED.get(id);
        expanded = state != null && state;
        tvContent.setText(text);
        relayout = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!relayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        // First the whole text, to count its lines at this width.
        tvToggle.setVisibility(GONE);
        tvContent.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (tvContent.getLineCount() <= maxCollapsedLines) {
            return;
        }
        if (!expanded) {
            tvContent.setMaxLines(maxCollapsedLines);
        }
        tvToggle.setText(expanded ? R.string.expandable_text_collapse : R.string.expandable_text_expand);
        tvToggle.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
