/*
 * Checks that malformed CSV text fails to open with a RuntimeException whose exact message names
 * the fault and, for header and step errors, its line. A missing file, a folder named like a CSV
 * file and a file holding two vectors must all give IllegalStateException, and a read at the
 * vector's length must be refused. The header, steps and open helper are shared with
 * CSVVectorSourceProviderTest, and each test writes into its own temporary folder.
 */
package ct.vector.csv;

import static ct.vector.csv.CSVVectorSourceProviderTest.HEADER;
import static ct.vector.csv.CSVVectorSourceProviderTest.SPEED;
import static ct.vector.csv.CSVVectorSourceProviderTest.STEPS;
import static ct.vector.csv.CSVVectorSourceProviderTest.open;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ct.vector.accessor.ModifiableVectorObject;
import ct.vector.accessor.VectorSourceProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.Timeout.ThreadMode;
import org.junit.jupiter.api.io.TempDir;

/**
 * Malformed files are refused with a filled-in message; reading past the vector's end.
 */
class CSVVectorReadErrorTest {

	@TempDir
	File folder;

	/**
	 * The whole message is compared, so any change to a reader's message text breaks these tests.
	 */
	private void assertRefused(String expectedMessage, String content) {
		assertEquals(expectedMessage, assertThrows(RuntimeException.class, () -> open(folder, content)).getMessage());
	}

	@Test
	void malformedHeaderNamesTheLabelAndLine() {
		assertRefused("Parse format error! Expected 'Name' followed by the vector's name on line 4",
				"Version;1.1\nArchitecture;Engine\nScope;Control\nState;speed\n0;1\n");
		assertRefused("Parse format error! Expected 'State' followed by the names of the signals on line 4",
				"Architecture;Engine\nScope;Control\nName;Ramp\nSignals;speed\n0;1\n");
	}

	@Test
	void malformedStepsNameTheLine() {
		assertRefused("First step should be 0 at line 5. Ignoring file.", HEADER + "1;0;idle;80\n");
		assertRefused("Steps are not strongly monotonically increasing starting with 0 from line 7. Ignoring rest of file.",
				HEADER + "0;0;idle;80\n2;1;run;80\n1;1;run;80\n");
		// Three signals plus the step column allow four fields, so the fifth field is refused, and
		// this message carries no line.
		assertRefused("Too many step values", HEADER + "0;0;idle;80\n1;10;run;80;9\n");
		assertRefused("No steps defined at line 5. Ignoring file.", HEADER + "Step;0;idle;80\n");
	}

	@Test
	void missingOrUnreadableFileAndTwoVectorsAreRefused() throws IOException {
		VectorSourceProvider provider = CSVVectorSourceProvider.getProviders().iterator().next();
		assertThrows(IllegalStateException.class, () -> provider.openForRead(folder, Optional.of("missing.csv")));
		new File(folder, "folder.csv").mkdir();
		// The cause is checked as well, so a folder named folder.csv must fail with a
		// FileNotFoundException wrapped in IllegalStateException.
		assertInstanceOf(FileNotFoundException.class, assertThrows(IllegalStateException.class,
				() -> provider.openForRead(folder, Optional.of("folder.csv"))).getCause());
		assertThrows(IllegalStateException.class, () -> open(folder, HEADER + STEPS + "\n" + HEADER + STEPS));
	}

	/**
	 * The timeout runs the test in a separate thread, so if the read hangs instead of throwing,
	 * the test fails after 10 seconds rather than blocking the run.
	 */
	@Test
	@Timeout(value = 10, threadMode = ThreadMode.SEPARATE_THREAD)
	void stepAtTheLengthIsRefused() throws IOException {
		ModifiableVectorObject vector = open(folder, HEADER + STEPS).getVectors().get(0);
		// STEPS ends at step 5, so the length is 6 and step 6 lies past the end.
		assertThrows(IllegalArgumentException.class, () -> vector.getValue(vector.getLength(), SPEED));
	}

	@Test
	void valueSectionKeepsItsLastStepWhenTheRangeIsNotAMultipleOfTheOffset() throws IOException {
		ModifiableVectorObject vector = open(folder, HEADER + STEPS).getVectors().get(0);
		// Starting at 0 with an offset of 2 gives steps 0, 2 and 4, and the end step 4 is kept in
		// the section.
		assertEquals(List.of(0L, 2L, 4L), vector.getValueSection(0, 4, 2, List.of(SPEED), null).getSteps());
	}
}
