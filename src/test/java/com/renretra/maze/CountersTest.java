package com.renretra.maze;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The counters of the result screens: RunningNumbers and ScoreLayout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.SCREEN)
public class CountersTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private List<String> count(RunningNumbers numbers) {
		List<String> shown = new ArrayList<String>();
		numbers.setOnDoMoreListener(number -> shown.add(String.valueOf(number)));
		numbers.setOnFinishNumbersListener(() -> shown.add("finished"));
		numbers.run();
		Host.idle(2000);
		return shown;
	}

	@Test
	public void countsInStepsClampsToTheEndAndFinishesBeforeTheLastValue() {
		// 300 ms over 10 units would tick every 30 ms; ticks stay 100 ms apart, 3 units each.
		RunningNumbers up = new RunningNumbers(context, 0, 10, 300);
		assertEquals(List.of("3", "6", "9", "finished", "10"), count(up));
		assertEquals("10", up.getText().toString());

		RunningNumbers down = new RunningNumbers(context, 0, 10, 300);
		down.switchValues();
		assertEquals(List.of("7", "4", "1", "finished", "0"), count(down));
	}

	@Test
	public void scoreRowFinishesOnceBothOfItsCountersHave() {
		int[] finished = {0};
		ScoreLayout row = new ScoreLayout(context, 800, 480, R.drawable.coin, 3, 234, 600, 4, true);
		row.setOnScoreFinishListener(() -> finished[0]++);
		row.run();
		Host.idle(450);
		assertEquals(0, finished[0]);
		Host.idle(2000);
		assertEquals(1, finished[0]);

		// Switched, the first counter only shows 0 and the total counts down.
		ScoreLayout switched = new ScoreLayout(context, 800, 480, R.drawable.coin, 3, 234, 600, 4, true);
		switched.setOnScoreFinishListener(() -> finished[0]++);
		switched.switchValues();
		switched.run();
		Host.idle(2000);
		assertEquals(2, finished[0]);
	}
}
