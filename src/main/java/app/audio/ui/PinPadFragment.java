/*
 * Shows a PIN keypad and checks the typed digits against the stored admin id. The digit buttons
 * from the pin_pad layout each carry their digit in their view tag, and every click updates
 * enteredPin and redraws the masked display. When the typed length reaches the stored length, a
 * match calls onPinCorrect with the page number passed to newInstance. A mismatch clears the entry
 * and counts a failure. The host activity must implement PinListener.
 */
package app.audio.ui;

import app.util.StringUtils;

import app.main.R;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class PinPadFragment extends BaseAudioFragment implements View.OnClickListener
{
	private int nextPage;
	private PinListener listener;
	private TextView pinDisplay;
	private String enteredPin;
	private int failedAttempts = 0;
	public static PinPadFragment newInstance(int nextPage)
	{
		PinPadFragment f = new PinPadFragment();
		Bundle args = new Bundle();
		args.putInt("next-page", nextPage);
		f.setArguments(args);
		return f;
	}

	public interface PinListener
	{
		void onPinCorrect(int nextPage);

		void onTooManyAttempts();
	}

	/**
	 * The PIN length is read from the stored value each time, so the display and the completeness
	 * check follow it.
	 */
	private int getPinLength()
	{
		return getStoredPin().length();
	}

	private void bindDigitButton(View root, int btnId)
	{
		Button b = root.findViewById(btnId);
		b.setOnClickListener(this);
	}

	private void applyWindowInsets(View root)
	{
		ViewCompat.setOnApplyWindowInsetsListener(root, (v, windowInsets) ->
		{
			Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
			v.setPadding(systemBars.left, v.getPaddingTop(), systemBars.right, systemBars.bottom);
			return windowInsets;
		});
	}

	private void updatePinDisplay()
	{
		String pin = "";
		// Builds one slot per stored digit, separated by three spaces: "*" for typed digits, "_"
		// for the rest. With a 4-digit PIN and 2 digits typed the result is "*   *   _   _".
		for (int i=1; i<=getPinLength(); i++)
		{
			if (i>1)
				pin += "   ";
			if (i<=enteredPin.length())
				pin += "*";
			else
				pin += "_";
		}
		pinDisplay.setText(pin);
	}

	private String getStoredPin()
	{
		return getAppInfo().getAppConfig().getStorage().getAdminId();
	}

	@Override
	public int getPageId()
	{
		// The page id depends only on whether the next page is 1.
		if (getNextPage() == 1)
			return 23;
		else
			return 21;
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		if (context instanceof Activity)
		{
			Activity a;
			a = (Activity)context;
			try
			{
				listener = (PinListener)a;
			}
			catch (ClassCastException e)
			{
				// Attaching to an activity that does not implement PinListener fails straight away
				// instead of at the first complete PIN.
				throw new ClassCastException(a + " must implement mOnPinEnteredListener");
			}
		}
	}

	@Override
	public void onClick(View view)
	{
		// Clear and backspace are ImageButtons, which are not Buttons, so they are matched by id
		// before the digit branch.
		if (view.getId() == R.id.clear)
			enteredPin = "";
		else if (view.getId() == R.id.backspace)
		{
			if (StringUtils.isNotEmpty(enteredPin))
			{
				enteredPin = enteredPin.substring(0, enteredPin.length()-1);
			}
		}
		else if (view instanceof Button)
		{
			Button b;
			b = (Button)view;
			// Digit buttons carry their digit as a String tag; a button with no tag or an empty
			// tag adds nothing.
			String buttonPin = (String)b.getTag();
			if (StringUtils.isNotEmpty(buttonPin))
				enteredPin += buttonPin;
		}
		updatePinDisplay();
		// The check runs only when the entry is exactly the stored length.
		if (enteredPin.length() == getPinLength())
		{
			if (enteredPin.equals(getStoredPin()))
				listener.onPinCorrect(nextPage);
			else
			{
				showMessage(translate("Security_Incorrect_PIN"));
				enteredPin = "";
				updatePinDisplay();
				failedAttempts++;
				// The counter rises on each wrong complete entry, so the fourth failure is the
				// first to report too many attempts.
				if (failedAttempts > 3)
					listener.onTooManyAttempts();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		enteredPin = "";
		// Defaults to page 0 if the argument is missing; getArguments must not be null, as
		// newInstance ensures.
		nextPage = getArguments().getInt("next-page", 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View root = inflater.inflate(R.layout.pin_pad, container, false);
		applyWindowInsets(root);
		TextView title = root.findViewById(R.id.title);
		title.setText(translate("Security_Enter_PIN"));
		bindDigitButton(root, R.id.zero);
		bindDigitButton(root, R.id.one);
		bindDigitButton(root, R.id.two);
		bindDigitButton(root, R.id.three);
		bindDigitButton(root, R.id.four);
		bindDigitButton(root, R.id.five);
		bindDigitButton(root, R.id.six);
		bindDigitButton(root, R.id.seven);
		bindDigitButton(root, R.id.eight);
		bindDigitButton(root, R.id.nine);
		ImageButton clearBtn = root.findViewById(R.id.clear);
		ImageButton backspaceBtn = root.findViewById(R.id.backspace);
		clearBtn.setOnClickListener(this);
		backspaceBtn.setOnClickListener(this);
		pinDisplay = root.findViewById(R.id.pin);
		updatePinDisplay();
		return root;
	}

	public int getNextPage()
	{
		return nextPage;
	}
}
