/*
 * Builds a small semicolon-separated vector from HEADER and STEPS and writes it to a temporary
 * vector.csv. It then opens that file through the one provider that accepts it, just as the
 * example program does. The tests cover provider kinds and selection, header parsing with and
 * without a Version line, the reader list, value lookup with implicit steps, value sections,
 * sampling and constant state. CSVVectorReadErrorTest imports the static fixtures and helpers from
 * here.
 */
package ct.vector.csv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ct.architecture.Identifier;
import ct.values.types.TypeString;
import ct.vector.accessor.ModifiableVectorSource;
import ct.vector.accessor.RawValueSection;
import ct.vector.accessor.VectorSourceProvider;
import ct.vector.csv.io.source.CSVBaseVectorReaderStream;
import ct.vector.csv.io.source.CSVVectorStreamReaderList;
import ct.vector.csv.services.internal.CSVModifiableVectorObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The providers, picking one for a file, and reading a vector as the host does.
 */
class CSVVectorSourceProviderTest {

	/**
	 * The header lines are Architecture, Scope, Name, then State, which lists the signal names in
	 * column order, and the scope keeps its slash.
	 */
	static final String HEADER = "Architecture;Engine\nScope;Control/Throttle\nName;Ramp\nState;speed;mode;limit\n";
	/**
	 * Each row holds a step, then one value per signal. Steps 2 and 3 are absent, mode is empty at
	 * step 5, and the last step 5 gives a length of 6.
	 */
	static final String STEPS = "0;0;idle;80\n1;10;run;80\n4;40;run;80\n5;50;;80\n";

	static final Identifier SPEED = new Identifier("speed");
	static final Identifier MODE = new Identifier("mode");
	static final Identifier LIMIT = new Identifier("limit");

	@TempDir
	File folder;

	/**
	 * The result is null unless exactly one provider applies, so a file accepted by two providers
	 * fails a test just as one accepted by none does.
	 */
	static VectorSourceProvider provider(File file, CSVDelimiter delimiter) {
		Map<String, Object> options = Map.of(CSVDelimiter.getOptionName(), delimiter);
		List<VectorSourceProvider> applicable = CSVVectorSourceProvider.getProviders().stream()
				.filter(provider -> provider.isApplicable(file.toURI(), options)).collect(Collectors.toList());
		return applicable.size() == 1 ? applicable.get(0) : null;
	}

	static File write(File folder, String name, String content) throws IOException {
		File file = new File(folder, name);
		Files.writeString(file.toPath(), content);
		return file;
	}

	/**
	 * Every call writes to the same vector.csv, so a second call in one test overwrites the first.
	 * The semicolon delimiter matches HEADER and STEPS.
	 */
	static ModifiableVectorSource<?> open(File folder, String content) throws IOException {
		File file = write(folder, "vector.csv", content);
		return provider(file, CSVDelimiter.SEMICOLON).openForRead(folder, Optional.of(file.getName()));
	}

	CSVModifiableVectorObject openVector() throws IOException {
		return (CSVModifiableVectorObject) open(folder, "Version;1.1\n" + HEADER + STEPS).getVectors().get(0);
	}

	@Test
	void providersNameThemselvesByDelimiter() {
		Set<String> kinds = CSVVectorSourceProvider.getProviders().stream().map(VectorSourceProvider::getKind)
				.collect(Collectors.toSet());
		// There are four providers, one per delimiter, each named "CSV_" followed by that
		// delimiter's name.
		assertEquals(Set.of("CSV_Colon", "CSV_Comma", "CSV_Pipe", "CSV_Semicolon"), kinds);
	}

	@Test
	void onlyTheDelimitersProviderIsApplicableToACsvFileOrFolder() throws IOException {
		assertEquals(CSVDelimiter.PIPE, CSVDelimiter.getDelimiter("Pipe"));
		assertEquals(CSVDelimiter.PIPE, CSVDelimiter.getDelimiter("|"));
		File csv = write(folder, "vector.csv", "");
		assertEquals("CSV_Pipe", provider(csv, CSVDelimiter.getDelimiter("|")).getKind());
		// The folder itself is accepted too, but a .txt file gets no provider even when the
		// delimiter is right.
		assertEquals("CSV_Comma", provider(folder, CSVDelimiter.COMMA).getKind());
		assertEquals(null, provider(write(folder, "vector.txt", ""), CSVDelimiter.PIPE));
	}

	@Test
	void openingReadsTheHeaderWithOrWithoutVersion() throws IOException {
		for (String content : List.of("Version;1.1\n" + HEADER + STEPS, HEADER + STEPS)) {
			ModifiableVectorSource<?> source = open(folder, content);
			CSVModifiableVectorObject vector = (CSVModifiableVectorObject) source.getVectors().get(0);
			assertEquals("Ramp", vector.getName());
			assertEquals("Control/Throttle", vector.getScopeId());
			assertEquals(List.of(SPEED, MODE, LIMIT), vector.getSortedIdentifiers());
			// The length is the last step, 5, plus one.
			assertEquals(6, vector.getLength());
			assertEquals("vector.csv", source.getResources()[0].getName());
			assertTrue(source.isOpen());
			source.close();
			// After close, the same source reports that it is no longer open.
			assertFalse(source.isOpen());
		}
	}

	@Test
	void readerListShowsItsVectorToEveryListMethod() throws IOException {
		// The reader list is built straight on the file, without a provider, and its stream yields
		// one reader per vector in the file.
		CSVVectorStreamReaderList list = new CSVVectorStreamReaderList(CSVDelimiter.SEMICOLON,
				write(folder, "vector.csv", HEADER + STEPS));
		assertFalse(list.isEmpty());
		assertEquals(List.of("Ramp"), list.stream().map(CSVBaseVectorReaderStream::getName).collect(Collectors.toList()));
		list.finalClose();
	}

	@Test
	void valuesForwardBackwardImplicitAndUndefined() throws IOException {
		CSVModifiableVectorObject vector = openVector();
		assertEquals(TypeString.createValue("40"), vector.getValue(4, SPEED));
		// Step 3 has no row, so it takes speed 10 from step 1, the latest row before it, not 40
		// from step 4.
		assertEquals(TypeString.createValue("10"), vector.getValue(3, SPEED));
		assertEquals(TypeString.createValue("run"), vector.getValue(2, MODE));
		assertEquals(TypeString.createValue("idle"), vector.getValue(0, MODE));
		// An empty field gives an undefined value and does not carry "run" over from step 4.
		assertEquals(TypeString.createUndefinedValue(), vector.getValue(5, MODE));
	}

	@Test
	void valueSectionByRangeAndOffsetAndByListOfSteps() throws IOException {
		CSVModifiableVectorObject vector = openVector();
		RawValueSection section = vector.getValueSection(1, 4, 2, List.of(SPEED, LIMIT), null);
		// From 1 to 4 every 2 steps gives 1 and 3, because the next step, 5, would pass the end.
		assertEquals(List.of(1L, 3L), section.getSteps());
		assertEquals(List.of(SPEED, LIMIT), section.getIdentifiers());
		assertEquals(TypeString.createValue("10"), section.getValue(3, SPEED));
		// Index 1 gives mode's value "run" at step 1, so the index counts the vector's signals
		// (speed, mode, limit) and not the section's list of speed and limit.
		assertEquals(TypeString.createValue("run"), section.getValue(1, 1));

		section = vector.getValueSection(List.of(3L, 1L), List.of(SPEED), null);
		// Given the steps 3 and 1, the section spans from the smallest to the largest with a delta
		// of 1, so step 2 is included and takes speed 10 from step 1.
		assertEquals(List.of(1L, 2L, 3L), section.getSteps());
		assertEquals(TypeString.createValue("10"), section.getValue(2, SPEED));
	}

	@Test
	void discretizedValueSectionSamplesEveryPeriod() throws IOException {
		RawValueSection section = openVector().getDiscretizedValueSection(0, 5, 2, List.of(SPEED), null);
		// From 0 to 5 every 2 steps gives 0, 2 and 4, because 6 would pass the end.
		assertEquals(List.of(0L, 2L, 4L), section.getSteps());
		assertEquals(TypeString.createValue("10"), section.getValue(2, SPEED));
		assertEquals(TypeString.createValue("40"), section.getValue(4, SPEED));
	}

	@Test
	void onlyTheUnchangingSignalIsConstant() throws IOException {
		// Limit is 80 in every row, speed changes each row, and mode goes from idle to run and
		// then to undefined.
		assertEquals(Map.of(SPEED, false, MODE, false, LIMIT, true),
				openVector().getConstantState(List.of(SPEED, MODE, LIMIT), false, null));
	}
}
