package me.tallaro.android.bydeal.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

/**
 * An editor of simple HTML (text in paragraphs and pictures). setHtml fills it, insertImage puts
 * a picture by URL at the cursor, and after every change the listener gets the content as HTML
 * (onTextChange) and as plain text without the pictures (getText).
 */
public class RichEditor extends AppCompatEditText {

    /** The character that stands for a picture in the text. */
    private static final char IMAGE_CHAR = '\uFFFC';

    private OnTextChangeListener onTextChangeListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, android.support.v7.appcompat.R.attr.editTextStyle);
    }

    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.TOP | Gravity.START);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onTextChangeListener != null) {
                    onTextChangeListener.onTextChange(getHtml());
                    onTextChangeListener.getText(s.toString().replace(String.valueOf(IMAGE_CHAR), ""));
                }
            }
        });
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        onTextChangeListener = listener;
    }

    /** Text size in sp. */
    public void setEditorFontSize(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /** The least height of the editor, in dp. */
    public void setEditorHeight(int height) {
        setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height,
                getResources().getDisplayMetrics()));
    }

    public void setEditorFontColor(int color) {
        setTextColor(color);
    }

    /** The text shown while the editor is empty. */
    public void setPlaceholder(String placeholder) {
        setHint(placeholder);
    }

    /**
     * Replaces the content with html; its pictures are loaded from their URLs. The cursor goes to
     * the end.
     */
    public void setHtml(String html) {
        String source = html == null ? "" : html;
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        return new UrlDrawable(source);
                    }
                };
        Spanned spanned = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, imageGetter, null)
                : Html.fromHtml(source, imageGetter, null);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        // fromHtml ends paragraphs with blank lines; the content keeps none at its end.
        while (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
            text.delete(text.length() - 1, text.length());
        }
        setText(text);
        setSelection(length());
        for (ImageSpan span : getEditableText().getSpans(0, length(), ImageSpan.class)) {
            if (span.getDrawable() instanceof UrlDrawable) {
                ((UrlDrawable) span.getDrawable()).load(span);
            }
        }
    }

    /**
     * Removes the given number of text characters from the end of the HTML, keeping the markup
     * before them. The line breaks toHtml writes after its tags are not text.
     */
    public static String trimHtmlText(String html, int excess) {
        List<Integer> starts = new ArrayList<>();
        boolean inTag = false;
        for (int i = 0; i < html.length(); i++) {
            char c = html.charAt(i);
            if (inTag) {
                inTag = c != '>';
                continue;
            }
            if (c == '<') {
                inTag = true;
                continue;
            }
            if (c == '\n') {
                continue;
            }
            starts.add(i);
            if (c == '&') {
                int end = html.indexOf(';', i);
                if (end > i && end - i <= 10) {
                    i = end;
                }
            }
        }
        if (starts.isEmpty()) {
            return html;
        }
        int keep = Math.max(0, starts.size() - excess);
        return html.substring(0, starts.get(keep));
    }

    /** The content as HTML. */
    public String getHtml() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.toHtml(getEditableText(), Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE)
                : Html.toHtml(getEditableText());
    }

    /**
     * Puts the picture at url on a line of its own at the cursor.
     */
    public void insertImage(String url, String alt) {
        Editable editable = getEditableText();
        int start = Math.max(0, getSelectionStart());
        SpannableStringBuilder image = new SpannableStringBuilder();
        if (start > 0 && editable.charAt(start - 1) != '\n') {
            image.append('\n');
        }
        int imageAt = image.length();
        image.append(IMAGE_CHAR);
        UrlDrawable drawable = new UrlDrawable(url);
        ImageSpan span = new ImageSpan(drawable, url);
        image.setSpan(span, imageAt, imageAt + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        image.append('\n');
        editable.insert(start, image);
        setSelection(Math.min(start + image.length(), length()));
        drawable.load(span);
    }

    /** Gives the editor the focus and the keyboard, with the cursor at the end. */
    public void focusEditor() {
        requestFocus();
        setSelection(length());
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private int getImageWidth() {
        int width = getWidth() - getTotalPaddingLeft() - getTotalPaddingRight();
        if (width <= 0) {
            width = getResources().getDisplayMetrics().widthPixels - getTotalPaddingLeft() - getTotalPaddingRight();
        }
        return Math.max(1, width);
    }

    /**
     * A picture in the text: a grey box as wide as the editor until the picture at its URL has
     * been loaded, then the picture at the editor's width.
     */
    private class UrlDrawable extends Drawable {
        private final String url;
        private Drawable inner = new ColorDrawable(Color.parseColor("#EEEEEE"));

        UrlDrawable(String url) {
            this.url = url;
            int width = getImageWidth();
            setBounds(0, 0, width, width * 3 / 4);
            inner.setBounds(getBounds());
        }

        void load(final ImageSpan span) {
            if (url == null || url.isEmpty()) {
                return;
            }
            Glide.with(getContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    int width = getImageWidth();
                    int height = resource.getWidth() > 0
                            ? resource.getHeight() * width / resource.getWidth() : width * 3 / 4;
                    inner = new BitmapDrawable(getResources(), resource);
                    setBounds(0, 0, width, height);
                    inner.setBounds(getBounds());
                    // Setting the span again makes the text lay the picture out at its new size.
                    Editable editable = getEditableText();
                    int start = editable.getSpanStart(span);
                    int end = editable.getSpanEnd(span);
                    if (start >= 0 && end >= start) {
                        editable.removeSpan(span);
                        editable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            });
        }

        @Override
        public void draw(Canvas canvas) {
            inner.draw(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
            inner.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            inner.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    public interface OnTextChangeListener {
        /** The content as HTML, after each change. */
        void onTextChange(String text);

        /** The content as plain text, without the pictures, after each change. */
        void getText(String text);
    }
}
