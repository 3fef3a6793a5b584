/*
 * Builds a calculator screen in code: a display above four rows of keys, each press going to
 * pressKey, which edits the expression text and shows it. On "=" the typed text goes to the
 * listener, then evaluate works it out in two passes with BigDecimal, and the result becomes the
 * new expression. The showingResult flag, kept between presses, decides whether the next digit
 * starts afresh.
 */
package app.audio.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;

/**
 * A calculator: digits, + − × ÷, = and C. The expression is worked out with × and ÷ before + and
 * −. What was typed before = is handed to the listener, which may take it as the unlock code.
 */
public class CalculatorFragment extends BaseAudioFragment {

    public interface Listener {
        void onCalcCodeEntered(String accessCode);
    }

    /**
     * These are the Unicode minus, times and divide signs, not ASCII; pressKey and evaluate test
     * against these same characters.
     */
    private static final String OPERATORS = "+−×÷";
    private static final String[][] KEYS = {
            {"7", "8", "9", "÷"},
            {"4", "5", "6", "×"},
            {"1", "2", "3", "−"},
            {"C", "0", "=", "+"}
    };

    private Listener listener = null;
    /**
     * The text typed so far and the text evaluate reads; after "=" it holds the result, or nothing
     * after an error.
     */
    private final StringBuilder expression = new StringBuilder();
    /**
     * True right after "=": a digit then clears the expression, while an operator continues from
     * the result.
     */
    private boolean showingResult = false;
    private TextView display = null;

    public static CalculatorFragment newInstance() {
        return new CalculatorFragment();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * A calculator restored with its activity reports to the activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This replaces any listener given by setListener when the activity is itself a Listener.
        if (context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    @Override
    public int getPageId() {
        return 5;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.rgb(32, 33, 36));
        int pad = dpToPx(12);
        root.setPadding(pad, pad, pad, pad);

        display = new TextView(requireContext());
        display.setGravity(Gravity.END | Gravity.BOTTOM);
        display.setTextColor(Color.WHITE);
        display.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        display.setSingleLine(true);
        display.setPadding(pad, pad, pad, pad);
        // Weight 1, like each of the four key rows, so the display takes a fifth of the height.
        root.addView(display, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        for (String[] keys : KEYS) {
            LinearLayout row = new LinearLayout(requireContext());
            for (final String key : keys) {
                Button button = new Button(requireContext());
                button.setText(key);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                button.setOnClickListener(v -> pressKey(key));
                row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            }
            root.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        showExpression();
        return root;
    }

    /**
     * Takes one key: a digit, an operator, "=" or "C".
     */
    private void pressKey(String key) {
        if (key.equals("C")) {
            expression.setLength(0);
            showingResult = false;
            showExpression();
        } else if (key.equals("=")) {
            // The listener gets the text before evaluation, even when it is empty or divides by
            // zero.
            String typed = expression.toString();
            if (listener != null) {
                listener.onCalcCodeEntered(typed);
            }
            String result = evaluate(typed);
            expression.setLength(0);
            // A result can be worked on further; an error is cleared by the next key.
            if (result != null) {
                expression.append(result);
            }
            showingResult = true;
            // An empty expression shows "0"; a division by zero shows "Error" and leaves the
            // expression empty.
            display.setText(result != null ? (result.isEmpty() ? "0" : result) : "Error");
        } else {
            boolean operator = OPERATORS.contains(key);
            if (showingResult && !operator) {
                expression.setLength(0);
            }
            showingResult = false;
            int last = expression.length() - 1;
            if (operator && last >= 0 && OPERATORS.indexOf(expression.charAt(last)) >= 0) {
                // A second operator replaces the first.
                expression.setCharAt(last, key.charAt(0));
            } else if (!operator || last >= 0 || key.equals("−")) {
                // Reached for digits, for operators after some text, and for "−" on an empty
                // expression as a leading sign; other operators on an empty expression are
                // dropped.
                expression.append(key);
            }
            showExpression();
        }
    }

    private void showExpression() {
        display.setText(expression.length() > 0 ? expression : "0");
    }

    /**
     * The value of the expression, "" for an empty one, or null when it divides by zero. An
     * operator at the end is ignored.
     */
    private static String evaluate(String text) {
        List<BigDecimal> numbers = new ArrayList<>();
        List<Character> operators = new ArrayList<>();
        StringBuilder number = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A minus counts as a sign only where no digits have started; ASCII '-' is accepted
            // because a negative result from toPlainString comes back with it.
            boolean sign = (c == '−' || c == '-') && number.length() == 0;
            if (Character.isDigit(c) || c == '.' || sign) {
                number.append(sign ? '-' : c);
            } else if (number.length() > 0) {
                // Any other character ends the number; one met with no number pending, such as a
                // leading operator, is skipped.
                numbers.add(new BigDecimal(number.toString()));
                operators.add(c);
                number.setLength(0);
            }
        }
        // A lone "-" or nothing after the last operator means the text ended on an operator, so
        // that operator is dropped: "7×" evaluates as 7.
        if (number.length() > 0 && !number.toString().equals("-")) {
            numbers.add(new BigDecimal(number.toString()));
        } else if (!operators.isEmpty()) {
            operators.remove(operators.size() - 1);
        }
        if (numbers.isEmpty()) {
            return "";
        }

        // × and ÷ first, folding each into the number before it
        List<BigDecimal> terms = new ArrayList<>();
        List<Character> signs = new ArrayList<>();
        BigDecimal term = numbers.get(0);
        // Example "2+3×4": term starts at 2, "+" stores 2 and moves to 3, "×" folds 3 into 12,
        // giving terms [2, 12] and signs [+].
        for (int i = 0; i < operators.size(); i++) {
            char op = operators.get(i);
            BigDecimal next = numbers.get(i + 1);
            if (op == '×') {
                term = term.multiply(next);
            } else if (op == '÷') {
                if (next.signum() == 0) {
                    return null;
                }
                // DECIMAL64 keeps 16 significant digits, so 1÷3 gives 0.3333333333333333 instead
                // of throwing on a quotient that never ends.
                term = term.divide(next, MathContext.DECIMAL64);
            } else {
                terms.add(term);
                signs.add(op);
                term = next;
            }
        }
        terms.add(term);

        // The second pass applies + and − left to right: terms [2, 12] with signs [+] give 14.
        BigDecimal result = terms.get(0);
        for (int i = 0; i < signs.size(); i++) {
            result = (signs.get(i) == '+' ? result.add(terms.get(i + 1)) : result.subtract(terms.get(i + 1)));
        }
        result = result.round(MathContext.DECIMAL64).stripTrailingZeros();
        // toPlainString avoids exponent form such as 1E+3, which the digit scan in evaluate could
        // not read back; zero is written as "0".
        return (result.signum() == 0 ? "0" : result.toPlainString());
    }
}
