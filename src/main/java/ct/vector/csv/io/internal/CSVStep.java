package ct.vector.csv.io.internal;

import ct.architecture.Identifier;
import ct.values.Value;
import ct.values.types.TypeString;
import ct.vector.accessor.Step;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.csv.CSVRecord;

/**
 * A single step of a vector, backed by one CSV record.
 */
public class CSVStep implements Step {

	/**
	 * The step number.
	 */
	private long stepNumber;
	private CSVRecord csvRecord;
	/**
	 * Maps each identifier to its value column, counted without the step column.
	 */
	private Map<Identifier, Integer> identifiers;

	public CSVStep(CSVRecord csvRecord,
			Map<Identifier, Integer> identifiers) {

		// The step column may be fractional. "2.7" is parsed as a double and truncated to step 2.
		stepNumber = Double.valueOf(csvRecord.get(0)).longValue();
		this.csvRecord = csvRecord;
		this.identifiers = identifiers;
	}

	/**
	 * Constructor for the implicit. Sets the step number here.
	 * 
	 * @param stepNb the step number to use
	 */
	private CSVStep(long stepNb, CSVRecord csvRecord,
			Map<Identifier, Integer> identifiers) {

		this.stepNumber = stepNb;
		this.identifiers = identifiers;
		this.csvRecord = csvRecord;
	}

	/**
	 * Get the step number.
	 * 
	 * @return the step number.
	 */
	public long getStepNumber() {
		return stepNumber;
	}

	/**
	 * Returns a value with respect to the Identifier, if not present then
	 * returns null
	 */
	@Override
	public Value getValue(Identifier identifier) {
		Integer index = identifiers.get(identifier);
		if (index == null) {
			return null;
		}
		// Add one for step column
		String value = csvRecord.get(index + 1);
		value = trim(value);

		// Blank or whitespace-only cells give an undefined value rather than an empty string.
		if (value == null) {
			return TypeString.createUndefinedValue();
		}

		return TypeString.createValue(value);
		
	
	}

	/**
	 * Returns a list of identifiers which are saved in this Step.
	 */
	public List<Identifier> getIdentifiers() {
		// the keys of the map
		return new ArrayList<Identifier>(identifiers.keySet());
	}

	/**
	 * Trims and checks an expression given as String
	 * 
	 * @param value
	 *            the expression (as String)
	 * @return the trimmed expression, or null if it is null or empty
	 */
	private String trim(String value) {
		String ret = null;
		if (value != null) {
			ret = value.trim();
			if (ret.length() == 0) {
				ret = null;
			}
		}

		return ret;
	}

	/**
	 * Special method which returns an CSVStep with a set stepnumber.
	 * 
	 * @param stepNb the step number to use
	 * @return a copy of this step with the given step number
	 */
	public CSVStep implicit(long stepNb) {
		// Shares this step's record and identifier map; only the step number differs.
		return new CSVStep(stepNb, this.csvRecord, this.identifiers);
	}
}
