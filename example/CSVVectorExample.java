// The start: plays the host tool's part for one CSV vector file, and no more.

import ct.architecture.Identifier;
import ct.vector.accessor.ModifiableVectorObject;
import ct.vector.accessor.ModifiableVectorSource;
import ct.vector.accessor.RawValueSection;
import ct.vector.accessor.VectorSourceProvider;
import ct.vector.csv.CSVDelimiter;
import ct.vector.csv.CSVVectorSourceProvider;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Usage: CSVVectorExample &lt;file.csv&gt; &lt;delimiter name or char&gt;
 */
public class CSVVectorExample {

	/**
	 * Takes the CSV file path and a delimiter given as a name or a character, since the tests show
	 * that getDelimiter("Pipe") and getDelimiter("|") both give PIPE. It prints the first vector's
	 * header, its values at every step and at every second step, and which signals never change.
	 */
	public static void main(String[] args) {
		File file = new File(args[0]).getAbsoluteFile();
		Map<String, Object> options = Collections.singletonMap(CSVDelimiter.getOptionName(),
				CSVDelimiter.getDelimiter(args[1]));
		// Each provider is tried with the file's URI and the delimiter option. The tests expect
		// only the provider for that delimiter to accept a .csv file, and none to accept other
		// extensions.
		Optional<VectorSourceProvider> provider = CSVVectorSourceProvider.getProviders().stream()
				.filter(candidate -> candidate.isApplicable(file.toURI(), options)).findFirst();
		if (provider.isEmpty()) {
			System.err.println("No provider for " + file + " with delimiter " + args[1]);
			System.exit(1);
		}
		System.out.println("Provider: " + provider.get().getKind());

		ModifiableVectorSource<? extends ModifiableVectorObject> source;
		try {
			// A missing, unreadable or malformed file makes this throw, so the message is printed
			// before exiting.
			source = provider.get().openForRead(file.getParentFile(), Optional.of(file.getName()));
		} catch (RuntimeException e) {
			System.err.println(e.getMessage());
			System.exit(1);
			// The compiler cannot tell that System.exit does not return, so this return is needed
			// to keep source definitely assigned below.
			return;
		}
		// Only the first vector is shown, and the tests expect a file holding two vectors to be
		// refused when it is opened.
		ModifiableVectorObject vector = source.getVectors().get(0);
		List<Identifier> identifiers = vector.getSortedIdentifiers();
		System.out.println("Name: " + vector.getName());
		System.out.println("Scope: " + vector.getScopeId());
		System.out.println("Length: " + vector.getLength());
		System.out.println("Identifiers: " + identifiers);

		System.out.println("Steps:");
		// The last valid step is length - 1, because the tests expect a read at getLength() to
		// throw IllegalArgumentException.
		print(vector.getValueSection(0, vector.getLength() - 1, 1, identifiers, null));
		System.out.println("Sampled every 2 steps:");
		// For a vector of length 6, sampling from 0 every 2 steps gives steps 0, 2 and 4.
		print(vector.getDiscretizedValueSection(0, vector.getLength() - 1, 2, identifiers, null));
		// Upon-change semantics are off, and the result maps each identifier to whether its value
		// is the same at every step.
		System.out.println("Constant: " + vector.getConstantState(identifiers, false, null));
		source.close();
	}

	private static void print(RawValueSection section) {
		for (long step : section.getSteps()) {
			StringBuilder line = new StringBuilder("  " + step + ":");
			for (Identifier identifier : section.getIdentifiers()) {
				line.append(' ').append(identifier).append('=').append(section.getValue(step, identifier));
			}
			System.out.println(line);
		}
	}
}
