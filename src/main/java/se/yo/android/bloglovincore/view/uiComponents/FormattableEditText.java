/*
 * A rich-text EditText that keeps bold, italic and underline spans in step with typing, deleting
 * and toolbar toggles, and reads or writes its content as HTML. A text watcher records the style
 * spans over each edit before it happens and shifts them by the cursor movement afterwards. It
 * then extends or splits bold and italic spans at the cursor, depending on whether the matching
 * toggle view is activated. Toggle views passed to the setters restyle a non-empty selection, and
 * onSelectionChanged sets each toggle's activated state from the spans under the cursor or
 * selection. While attached, it receives link insertions through the EventBus and posts key events
 * tagged with its R.id.vh_position tag.
 */
package se.yo.android.bloglovincore.view.uiComponents;

import static android.graphics.Typeface.BOLD;
import static android.graphics.Typeface.BOLD_ITALIC;
import static android.graphics.Typeface.ITALIC;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import se.yo.android.bloglovincore.entity.bus.FormatLinkEvent;
import se.yo.android.bloglovincore.entity.bus.FormatOptionKeyEvent;
import se.yo.android.bloglovincore.utility.SpannableStringUtility;
import se.yo.android.bloglovincore.view.UnderLineSpan;
import se.yo.android.bloglovincore.view.uiComponents.formatListener.LinkOnClickListener;
import se.yo.android.bloglovincore.R;

public class FormattableEditText extends AppCompatEditText {

    /**
     * Codes accepted by toggleStyle, separate from the Typeface BOLD and ITALIC constants that
     * StyleSpan uses.
     */
    private static final int BOLD_TOGGLE = 0;
    private static final int ITALIC_TOGGLE = 1;
    private static final int UNDERLINE_TOGGLE = 2;

    private Html.ImageGetter imageGetter;
    private TextWatcher textWatcher;
    /**
     * Set by beforeTextChanged when an edit looks like a deletion, and checked by afterTextChanged
     * so deleted text never extends a style.
     */
    private boolean isDeleteCharaters = false;
    /**
     * Optional toolbar views whose activated state decides how newly typed text is styled, and
     * which onSelectionChanged updates; they stay null until their setters are called.
     */
    private View boldToggle;
    private View italicsToggle;
    private View underlineToggle;
    private int currentColor = -1;

    public FormattableEditText(Context context){
        super(context);
        initialize();
    }

    public FormattableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public FormattableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    /**
     * Shared setup for all three constructors.
     */
    private void initialize() {
        // Images in HTML are not displayed.
        imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                return null;
            }
        };
        // Kept in a field so that detach and attach remove and re-add the same watcher object.
        textWatcher = new DWTextWatcher();
        addTextChangedListener(textWatcher);
        setOnEditorActionListener(new BLVOnEditorActionListener());
        // Lets text wrap onto new lines instead of scrolling sideways, with no cap on the line
        // count.
        setHorizontallyScrolling(false);
        setMaxLines(Integer.MAX_VALUE);
    }


    /**
     * While the watcher is detached, text changes skip all the span bookkeeping in DWTextWatcher.
     */
    public void detachFormattingTextWatcher() {
        removeTextChangedListener(textWatcher);
    }

    public void attachFormattingTextWatcher() {
        // Removing first means the watcher is never registered twice when attach is called while
        // it is already attached.
        detachFormattingTextWatcher();
        addTextChangedListener(textWatcher);
    }

    /**
     * Handles one edit across three callbacks: beforeTextChanged saves the cursor and the
     * StyleSpans over the changed range, onTextChanged re-sets them shifted by the cursor delta,
     * and afterTextChanged styles the inserted text; the fields carry state between these calls.
     */
    private class DWTextWatcher implements TextWatcher {
        /**
         * How far the cursor advanced during the edit; typing "ab" with the cursor at 5 leaves it
         * at 7, giving 2.
         */
        private int appendTextLength = 0;
        int beforeSelectIndex;
        StyleSpan[] styleSpan;
        int[] spanStart;
        int[] spanEnd;

        @Override
        public void afterTextChanged(final Editable editable) {
            int position = Selection.getSelectionStart(getText());

            // Example: cursor at 3 before and 4 after gives 1, so the inserted character sits at
            // [3,4).
            appendTextLength = position - beforeSelectIndex;

            // A negative value means the cursor moved back, so the edit removed text and nothing
            // is styled.
            if (appendTextLength >= 0) {
                if (!isDeleteCharaters) {
                    // At position 0 there is no earlier text to inherit a style from.
                    if (position > 0) {
                        // check bold and italics

                        CharacterStyle[] appliedStyles = SpannableStringUtility.getPreviousStyleSpan(editable, position, CharacterStyle.class);

                        // Only plain BOLD and ITALIC spans are picked up here; a BOLD_ITALIC span
                        // matches neither, and with several matches the last one wins.
                        StyleSpan currentBoldSpan = null;
                        StyleSpan currentItalicSpan = null;

                        if(appliedStyles != null) {
                            for(CharacterStyle appliedStyle : appliedStyles) {
                                if (appliedStyle instanceof StyleSpan){
                                    if(((StyleSpan) appliedStyle).getStyle() == BOLD) {
                                        currentBoldSpan = (StyleSpan) appliedStyle;
                                    } else if (((StyleSpan) appliedStyle).getStyle() == ITALIC) {
                                        currentItalicSpan = (StyleSpan) appliedStyle;
                                    }
                                }
                            }
                        }

                        // Bold and italic are handled separately, so each follows its own toggle.
                        handleInsertStyledCharacter(editable, position, currentBoldSpan, BOLD, boldToggle);
                        handleInsertStyledCharacter(editable, position, currentItalicSpan, ITALIC, italicsToggle);

                    }
                }
            }
        }

        // Extends or splits the style span around newly inserted text according to the toggle state.
        private void handleInsertStyledCharacter(Editable editable, int position, StyleSpan currentStyleSpan, int styleType, View toggle) {
            // A null toggle leaves the spans untouched.
            if (toggle != null) {
                if (toggle.isActivated()) {
                    // No span yet: the new span covers exactly the inserted text, [position -
                    // appendTextLength, position).
                    if (currentStyleSpan == null) {
                        editable.setSpan(new StyleSpan(styleType), position - appendTextLength, position, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    } else {
                        // Re-setting the same span object moves it, and its end only grows; span
                        // [0,3) with the cursor at 4 becomes [0,4).
                        editable.setSpan(currentStyleSpan, editable.getSpanStart(currentStyleSpan), Math.max(position, editable.getSpanEnd(currentStyleSpan)), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                } else if (!toggle.isActivated()) {
                    if (currentStyleSpan != null) {
                        // The toggle is off, so the span is split around the new text. Span [0,10)
                        // with a character inserted at [4,5) becomes [0,4) and [5,10), leaving the
                        // new character plain.
                        int styleStart = editable.getSpanStart(currentStyleSpan);
                        int styleEnd = editable.getSpanEnd(currentStyleSpan);
                        editable.removeSpan(currentStyleSpan);
                        if (styleStart <= position - appendTextLength) {
                            editable.setSpan(new StyleSpan(styleType), styleStart, position - appendTextLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        if (styleEnd > position) {
                            editable.setSpan(new StyleSpan(styleType), position, styleEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }

            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Cursor before the edit; getSelectionStart gives -1 when there is no selection, so it
            // is clamped to 0.
            beforeSelectIndex = Selection.getSelectionStart(getText());

            if(beforeSelectIndex < 0) {
                beforeSelectIndex = 0;
            }

            // A deletion is assumed when one more character is replaced than added (backspace
            // gives count 1, after 0), or when the old text is empty and the cursor is past 0.
            if((count - after == 1) || (s.length() == 0 && beforeSelectIndex > 0)){
                isDeleteCharaters = true;
                Editable editable = getText();
                // From here do the necessary styled span removal.

                removeStyleSpan(beforeSelectIndex, editable, ITALIC);
                removeStyleSpan(beforeSelectIndex, editable, BOLD);
            } else {
                isDeleteCharaters = false;
            }
            /**
             * find all styles
             */
            int queryStart = start;
            int queryEnd;
            // For a one-character deletion only start..start+after is searched; otherwise the
            // whole replaced range start..start+count is searched.
            if (count - after == 1) {
                queryEnd = start + after;
            } else {
                queryEnd = start + count;
            }
            Editable editable = getText();
            // The span array and the two bound arrays run in parallel, one index per span, so
            // onTextChanged can restore each span's old bounds.
            styleSpan = editable.getSpans(queryStart, queryEnd, StyleSpan.class);
            spanStart = new int[styleSpan.length];
            spanEnd = new int[styleSpan.length];
            for (int i = 0; i < styleSpan.length; i++) {
                int startIndex = editable.getSpanStart(styleSpan[i]);
                int endIndex = editable.getSpanEnd(styleSpan[i]);
                spanStart[i] = startIndex;
                spanEnd[i]=   endIndex;
            }

        }

        /**
         * Takes the last span of the given type touching [position-1, position), removes it, and
         * re-adds only the parts outside that character. Span [2,8) at position 5 becomes [2,4)
         * and [5,8).
         */
        private void removeStyleSpan(int position, Editable editable, int type) {
            StyleSpan[] appliedStyles = editable.getSpans(position - 1, position, StyleSpan.class);
            StyleSpan styleSpan = null;
            for (StyleSpan span : appliedStyles) {
                if(span.getStyle() == type) {
                    styleSpan = span;
                }
            }
            if (styleSpan != null){
                int styleStart = editable.getSpanStart(styleSpan);
                int styleEnd = editable.getSpanEnd(styleSpan);
                editable.removeSpan(styleSpan);
                // The strict comparison avoids adding an empty left piece.
                if (styleStart < position -1) {
                    editable.setSpan(new StyleSpan(type), styleStart, position - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (styleEnd > position) {
                    editable.setSpan(new StyleSpan(type), position, styleEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }


        // Shifts the style spans recorded before the change by the cursor movement.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Once the text is empty, every remaining character style is stripped and the snapshot
            // is dropped, so nothing is restored.
            if (FormattableEditText.this.getText().toString().isEmpty()) {
                CharacterStyle[] appliedStyles = FormattableEditText.this.getText().getSpans(0, FormattableEditText.this.getText().length(), CharacterStyle.class);
                for(CharacterStyle characterStyle : appliedStyles) {
                    FormattableEditText.this.getText().removeSpan(characterStyle);
                }
                styleSpan = null;
                spanStart = null;
                spanEnd = null;
            }
            // Cursor movement of this edit; cursor 3 before typing "xy" and 5 after gives 2, and a
            // deletion gives a negative value.
            int delta = Selection.getSelectionStart(s) - beforeSelectIndex;
            if (styleSpan != null) {
                Editable editable = FormattableEditText.this.getText();
                int length = editable.length();
                // Each saved span is taken off and set again at its old bounds, with any bound at
                // or after the old cursor shifted by delta and clamped to the new length. A span
                // that ends up empty or reversed is not added back.
                for (int i = 0; i < styleSpan.length; i++) {
                    editable.removeSpan(styleSpan[i]);
                    int spanStartIndex = spanStart[i];
                    int spanEndIndex = spanEnd[i];
                    if (spanStartIndex >= beforeSelectIndex) {
                        spanStartIndex += delta;
                    }
                    if (spanEndIndex >= beforeSelectIndex) {
                        spanEndIndex += delta;
                    }
                    spanStartIndex = Math.min(length, spanStartIndex);
                    spanEndIndex = Math.min(length, spanEndIndex);
                    if (spanStartIndex < spanEndIndex) {
                        editable.setSpan(styleSpan[i], spanStartIndex, spanEndIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
                // Clearing the snapshot stops a later onTextChanged from restoring stale spans
                // before the next beforeTextChanged records new ones.
                styleSpan = null;
            }
        }
    }

    /**
     * A backwards selection is swapped into order first. With only a cursor nothing is restyled
     * here; the toggle's activated state then styles typed text in afterTextChanged. Unknown codes
     * are ignored.
     */
    public void toggleStyle(int style) {
        int selectionStart = getSelectionStart();
        int selectionEnd = getSelectionEnd();
        if (selectionStart > selectionEnd) {
            int temp = selectionEnd;
            selectionEnd = selectionStart;
            selectionStart = temp;
        }

        if (selectionEnd > selectionStart) {
            switch (style) {
                case BOLD_TOGGLE:
                    boldButtonClick(selectionStart, selectionEnd);
                    break;
                case ITALIC_TOGGLE:
                    italicButtonClick(selectionStart, selectionEnd);
                    break;
                case UNDERLINE_TOGGLE:
                    underlineButtonClick(selectionStart, selectionEnd);
                    break;
            }
        }
    }

    /**
     * If any UnderLineSpan overlaps the selection, all of them are removed, the parts outside the
     * selection are restored, and the toggle is switched off; otherwise the whole selection is
     * underlined. Underline [2,10) with selection [4,6) becomes [2,4) and [6,10).
     */
    private void underlineButtonClick(int selectionStart, int selectionEnd) {
        boolean exists = false;

        Spannable spannable = getText();
        UnderLineSpan[] underSpan = spannable.getSpans(selectionStart, selectionEnd, UnderLineSpan.class);

        int underlineStart = -1;
        int underlineEnd = -1;

        for (UnderLineSpan styleSpan : underSpan) {
            if (spannable.getSpanStart(styleSpan) < selectionStart) {
                underlineStart = spannable.getSpanStart(styleSpan);
            }

            if (spannable.getSpanEnd(styleSpan) > selectionEnd) {
                underlineEnd = spannable.getSpanEnd(styleSpan);
            }
            spannable.removeSpan(styleSpan);
            exists = true;
        }
        if (underlineStart > -1) {
            spannable.setSpan(new UnderLineSpan(),
                    underlineStart, selectionStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (underlineEnd > -1) {
            spannable.setSpan(new UnderLineSpan(), selectionEnd, underlineEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!exists) {
            spannable.setSpan(new UnderLineSpan(), selectionStart, selectionEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            underlineToggle.setActivated(false);
        }

        // Puts the selection back over the restyled range.
        setSelection(selectionStart, selectionEnd);
    }

    private void italicButtonClick(int selectionStart, int selectionEnd) {
        handleStyleSpannable(selectionStart, selectionEnd, ITALIC);
    }

    private void boldButtonClick(int selectionStart, int selectionEnd) {
        handleStyleSpannable(selectionStart, selectionEnd, BOLD);
    }

    /**
     * Same remove-or-add logic as underlining, but only for StyleSpans whose style equals type, so
     * BOLD_ITALIC spans are left alone. A new span is INCLUSIVE_INCLUSIVE, so it grows when text
     * is typed at either edge.
     */
    private void handleStyleSpannable(int selectionStart, int selectionEnd, int type) {
        boolean exists = false;

        Spannable spannable = getText();
        StyleSpan[] styleSpans = spannable.getSpans(selectionStart, selectionEnd, StyleSpan.class);
        int styleStart = -1;
        int styleEnd = -1;
        for(StyleSpan styleSpan : styleSpans) {
            if(styleSpan.getStyle() == type) {
                if (spannable.getSpanStart(styleSpan) < selectionStart) {
                    styleStart = spannable.getSpanStart(styleSpan);
                }
                if (spannable.getSpanEnd(styleSpan) > selectionEnd) {
                    styleEnd = spannable.getSpanEnd(styleSpan);
                }
                spannable.removeSpan(styleSpan);
                exists = true;
            }
        }
        if (styleStart > -1) {
            spannable.setSpan(new StyleSpan(type),
                    styleStart, selectionStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (styleEnd > -1) {
            spannable.setSpan(new StyleSpan(type), selectionEnd, styleEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!exists) {
            spannable.setSpan(new StyleSpan(type), selectionStart, selectionEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            switch (type) {
                case BOLD:
                    boldToggle.setActivated(false);
                    break;
                case ITALIC:
                    italicsToggle.setActivated(false);
                    break;
            }
        }

        setSelection(selectionStart, selectionEnd);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {

        boolean boldExists = false;
        boolean italicsExists = false;
        boolean underlinedExists = false;

        // With a bare cursor past 0, the styles of the character before it decide; BOLD_ITALIC
        // counts as both bold and italic.
        if (selStart > 0 && selStart == selEnd) {

            CharacterStyle[] styleSpans = getText().getSpans(selStart - 1, selStart, CharacterStyle.class);

            for (int i = 0; i < styleSpans.length; i++) {
                if (styleSpans[i] instanceof StyleSpan) {
                    if (((StyleSpan) styleSpans[i]).getStyle() == BOLD) {
                        boldExists = true;
                    } else if (((StyleSpan) styleSpans[i]).getStyle() == ITALIC) {
                        italicsExists = true;
                    } else if (((StyleSpan) styleSpans[i]).getStyle() == BOLD_ITALIC) {
                        italicsExists = true;
                        boldExists = true;
                    }
                } else if (styleSpans[i] instanceof UnderLineSpan) {
                    underlinedExists = true;
                }
            }

        } else if (!TextUtils.isEmpty(getText())) {
            CharacterStyle[] styleSpans = getText().getSpans(selStart, selEnd, CharacterStyle.class);

            for (int i = 0; i < styleSpans.length; i++) {
                if (styleSpans[i] instanceof StyleSpan) {
                    if (((StyleSpan) styleSpans[i]).getStyle() == BOLD) {
                        if (getText().getSpanStart(styleSpans[i]) <= selStart && getText().getSpanEnd(styleSpans[i]) >= selEnd) {
                            boldExists = true;
                        }
                    } else if (((StyleSpan) styleSpans[i]).getStyle() == ITALIC) {
                        if (getText().getSpanStart(styleSpans[i]) <= selStart && getText().getSpanEnd(styleSpans[i]) >= selEnd) {
                            italicsExists = true;
                        }
                    } else if (((StyleSpan) styleSpans[i]).getStyle() == BOLD_ITALIC) {
                        if (getText().getSpanStart(styleSpans[i]) <= selStart && getText().getSpanEnd(styleSpans[i]) >= selEnd) {
                            italicsExists = true;
                            boldExists = true;
                        }
                    }
                } else if (styleSpans[i] instanceof UnderLineSpan) {
                    if (getText().getSpanStart(styleSpans[i]) <= selStart && getText().getSpanEnd(styleSpans[i]) >= selEnd) {
                        underlinedExists = true;
                    }
                }
            }
        }
        // Toggles that were never set are skipped.
        if (boldToggle != null) {
            if (boldExists) {
                boldToggle.setActivated(true);
            } else {
                boldToggle.setActivated(false);
            }
        }

        if (italicsToggle != null) {
            if (italicsExists) {
                italicsToggle.setActivated(true);
            } else {
                italicsToggle.setActivated(false);
            }
        }
        if (underlineToggle != null) {
            if (underlinedExists) {
                underlineToggle.setActivated(true);
            } else {
                underlineToggle.setActivated(false);
            }
        }

    }

    public Spanned getSpannedText() {
        return getText();
    }

    public void setSpannedText(Spanned text) {
        setText(text);
    }

    public String getStringText() {
        return getText().toString();
    }

    public void setStringText(String text) {
        setText(text);
    }

    public String getTextHTML() {
        // Underline and link spans appear in the output only as far as Html.toHtml handles those
        // span types.
        return Html.toHtml(getText());
    }

    public void setTextHTML(String text) {
        // Images go through imageGetter; the setText call passes through the formatting watcher if
        // it is attached.
        setText(Html.fromHtml(text, imageGetter, null));
    }

    /**
     * Affects only later setTextHTML calls.
     */
    public void setImageGetter(Html.ImageGetter imageGetter) {
        this.imageGetter = imageGetter;
    }


    public void setBoldToggleButton(View button) {
        boldToggle = button;
        boldToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activated state is flipped before toggleStyle runs, so with only a cursor
                // the new state sets the style of text typed next. With a selection,
                // handleStyleSpannable may switch it off again after removing a style.
                v.setActivated(!v.isActivated());
                toggleStyle(BOLD_TOGGLE);
            }
        });
    }

    public void setItalicsToggleButton(View button) {
        italicsToggle = button;
        italicsToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setActivated(!v.isActivated());
                toggleStyle(ITALIC_TOGGLE);
            }
        });
    }

    public void setUnderlineToggleButton(View button) {
        underlineToggle = button;
        // Unlike bold and italic, no listener calling toggleStyle is attached here; clicks go to a
        // LinkOnClickListener built with this view.
        underlineToggle.setOnClickListener(new LinkOnClickListener(this));
    }

    public View getBoldToggle() {
        return boldToggle;
    }

    public View getItalicsToggle() {
        return italicsToggle;
    }

    public View getUnderlineToggle() {
        return underlineToggle;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view gets bus events only between attach and detach; it unregisters before super so
        // nothing is delivered after detachment.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    //bus region
    //--------------------------------------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FormatLinkEvent event) {
        // The R.id.vh_position tag must hold an Integer before any link event arrives; events for
        // other positions are ignored.
        int position = (int) getTag(R.id.vh_position);
        if (position == event.position) {
            handleLinkInsert(event.url);
        }
    }
    //--------------------------------------------------------------------------------
    //end of bus region

    private void handleLinkInsert(String text) {
        // stringInsert leaves the cursor right after the inserted URL, which is where
        // insertLinkSpan looks for it, so the order matters.
        stringInsert(text);
        insertLinkSpan(text);
    }

    private void stringInsert(String text) {
        int selectionStart = getSelectionStart();
        int selectionEnd = getSelectionEnd();
        Spannable spannable = getText();
        // Builds new text with the selection replaced by the inserted string.
        CharSequence charSequence = TextUtils.concat(spannable.subSequence(0, selectionStart),
                text,
                spannable.subSequence(selectionEnd, spannable.length()));

        SpannableStringBuilder spannableStringBuilder = SpannableStringBuilder.valueOf(charSequence);

        // StyleSpans reaching the region before the selection are copied using their old bounds,
        // and an end past the selection start is cut to the selection end.
        StyleSpan[] styleSpan = spannable.getSpans(0, selectionStart, StyleSpan.class);
        for (int i = 0; i < styleSpan.length; i++) {
            int start = spannable.getSpanStart(styleSpan[i]);
            int end = spannable.getSpanEnd(styleSpan[i]);
            if (end > selectionStart) {
                end = selectionEnd;
            }
            spannableStringBuilder.setSpan(new StyleSpan(styleSpan[i].getStyle()),
                    start, end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // setText runs through the formatting watcher if it is attached.
        setText(spannableStringBuilder);
        // Cursor goes after the inserted text; selection start 4 with "abc" gives 7.
        setSelection(text.length() + selectionStart);

    }

    private void insertLinkSpan(String url) {
        int selectionStart = getSelectionStart();
        Spannable spannable = getText();
        // The link covers the text just before the cursor; a cursor at 7 after a 3-character URL
        // gives [4,7).
        spannable.setSpan(new URLSpan(url), selectionStart - url.length(), selectionStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public String toString() {
        // Describes the editable state, labelled with this view's identity hash.
        return SpannableStringUtility.editableStateToString(getText(),
                String.valueOf(System.identityHashCode(this)));
    }

    @Override
    public InputConnection onCreateInputConnection(final EditorInfo outAttrs) {
        // Every IME connection is wrapped so that backspace can be watched.
        return new BLVInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    private class BLVInputConnection extends InputConnectionWrapper {

        BLVInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Backspace pressed with the cursor at 0 and no selection posts a FormatOptionKeyEvent
            // for this view's position. The key is still passed on to the wrapped connection.
            if(event.getAction() == KeyEvent.ACTION_DOWN) {
                if(event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    int selectionStart = FormattableEditText.this.getSelectionStart();
                    int selectionEnd = FormattableEditText.this.getSelectionEnd();
                    if ((selectionStart == 0) &&  (selectionEnd == 0)) {
                        Object o = FormattableEditText.this.getTag(R.id.vh_position);
                        if (o instanceof Integer) {
                            EventBus.getDefault().post(new FormatOptionKeyEvent((Integer) o, 1, 0, 0));
                        }
                    }
                }
            }
            return super.sendKeyEvent(event);
        }
    }

    private static class BLVOnEditorActionListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // On IME action Next with an Integer position tag, composing spans are cleared first,
            // then an event carrying the selection bounds is posted.
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                Object o = v.getTag(R.id.vh_position);
                if (o instanceof Integer) {
                    // remove all composing spans
                    BaseInputConnection.removeComposingSpans(v.getEditableText());
                    EventBus.getDefault().post(new FormatOptionKeyEvent((Integer) o, 0, v.getSelectionStart(), v.getSelectionEnd()));
                }
            }
            // Returns true for every action, so the default editor action handling is always
            // skipped.
            return true;
        }
    }
}
