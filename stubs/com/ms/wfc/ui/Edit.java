/*
 * Stand-in for WFC's com.ms.wfc.ui.Edit: a text area in a scroll pane. Line breaks read back as
 * \r\n, as in Windows. A single-line edit, or one that does not accept Return, drops line breaks;
 * character casing 1 turns typed and set text to upper case. Tab moves the focus on.
 */
package com.ms.wfc.ui;

import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;

import java.awt.KeyboardFocusManager;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class Edit extends Control {
    private final JTextArea area;
    private boolean multiline, acceptsReturn = true, upperCase;

    public Edit() {
        this(new JTextArea());
    }

    private Edit(JTextArea area) {
        super(new JScrollPane(area, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER));
        this.area = area;
        area.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
        area.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
        ((AbstractDocument) area.getDocument()).setDocumentFilter(new DocumentFilter() {
            public void insertString(FilterBypass fb, int offset, String s, AttributeSet a)
                    throws BadLocationException {
                fb.insertString(offset, clean(s), a);
            }

            public void replace(FilterBypass fb, int offset, int length, String s, AttributeSet a)
                    throws BadLocationException {
                fb.replace(offset, length, s == null ? null : clean(s), a);
            }
        });
    }

    private String clean(String s) {
        s = s.replace("\r", "");
        if (!multiline || !acceptsReturn)
            s = s.replace("\n", "");
        return upperCase ? s.toUpperCase() : s;
    }

    protected JComponent focusComponent() {
        return area;
    }

    public void setText(String text) {
        area.setText(text);
    }

    public String getText() {
        return area.getText().replace("\n", "\r\n");
    }

    public String[] getLines() {
        String text = area.getText();
        return text.isEmpty() ? new String[0] : text.split("\n", -1);
    }

    public void setLines(String[] lines) {
        area.setText(String.join("\n", lines));
    }

    public void selectAll() {
        area.selectAll();
    }

    /** Replaces the selection, or inserts at the caret, as EM_REPLACESEL does. */
    public void setSelectedText(String text) {
        area.replaceSelection(text);
    }

    public void setMultiline(boolean multiline) {
        this.multiline = multiline;
    }

    public void setAcceptsReturn(boolean acceptsReturn) {
        this.acceptsReturn = acceptsReturn;
    }

    /** Scroll bars 2 is a vertical scroll bar. */
    public void setScrollBars(int scrollBars) {
        ((JScrollPane) peer).setVerticalScrollBarPolicy(scrollBars >= 2
                ? JScrollPane.VERTICAL_SCROLLBAR_ALWAYS : JScrollPane.VERTICAL_SCROLLBAR_NEVER);
    }

    public void setWordWrap(boolean wordWrap) {
        area.setLineWrap(wordWrap);
    }

    /** The edit keeps the size it is given. */
    public void setAutoSize(boolean autoSize) {
    }

    public void setCharacterCasing(int casing) {
        upperCase = casing == 1;
    }

    public void addOnTextChanged(EventHandler handler) {
        area.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent d) {
                handler.invoke(Edit.this, new Event());
            }

            public void removeUpdate(DocumentEvent d) {
                handler.invoke(Edit.this, new Event());
            }

            public void changedUpdate(DocumentEvent d) {
            }
        });
    }
}
