/*
 * Holds one vector's header data, namely architecture, scope, name, version and the ordered column
 * identifiers, and iterates the CSV steps read through a step parser. A header parser fills it
 * through the setters and addIdentifier before iteration. hasNext must be called before the first
 * next, because only hasNext starts the parser and skips to the configured first line. Subclasses
 * change how steps are produced by overriding next and lastStepImplicit.
 */
package ct.vector.csv.io.source;

import com.google.common.collect.Sets;

import ct.architecture.Identifier;
import ct.vector.accessor.HeaderDefinition;
import ct.vector.accessor.Step;
import ct.vector.csv.io.internal.CSVStep;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class CSVVectorStreamReader implements Iterator<Step>, HeaderDefinition {

	private String architectureName;
	private String scopeName;
	private String name;
	private String version;

	/**
	 * Maps each identifier to its column position in the order addIdentifier is called: the first
	 * one added gets 0, the second 1. Insertion order is kept for getIdentifiers.
	 */
	protected LinkedHashMap<Identifier, Integer> identifiers;
	private int numIdentifiers;

	protected CSVReadStepParser stepReader;

	/**
	 * Line at which this vector's steps start; the default -1 never exceeds the parser's line
	 * number, so nothing is skipped unless it is set.
	 */
	private long stepsStartAtLine = -1;

	private boolean firstStep = true;

	public CSVVectorStreamReader(CSVReadStepParser stepReader) {
		this.identifiers = new LinkedHashMap<>();
		this.stepReader = stepReader;
	}

	public void setArchitectureName(String architectureName) {
		this.architectureName = architectureName;
	}

	public void setScopeName(String scopeName) {
		this.scopeName = scopeName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void addIdentifier(String identifierName) {
		this.identifiers.put(new Identifier(identifierName), numIdentifiers);
		numIdentifiers++;
	}

	public String getArchitecture() {
		return architectureName;
	}

	@Override
	public String getScope() {
		return scopeName;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Returns the number of {@link Identifier} in the CSV parser
	 * 
	 * @return Number of stored {@link Identifier}s
	 */
	public int getNumberOfIdentifiers() {
		return identifiers.size();
	}

	/**
	 * Returns used identifier kinds
	 */
	public Set<Identifier.IdentifierKind> getIdentifierKinds() {
		return Sets.newHashSet(Identifier.IdentifierKind.UNKNOWN);
	}

	@Override
	public List<Identifier> getIdentifiers(Identifier.IdentifierKind... filterIdentifierKind) {
		return new ArrayList<>(identifiers.keySet());
	}

	public int getNumberOfIdentifiers(Identifier.IdentifierKind identiferKind) {
		// NOT SUPPROTED atm
		return this.numIdentifiers;
	}

	/**
	 * Currently not supported
	 * 
	 * @return true
	 */
	public boolean isUsingShortScopeName() {
		return true;
	}

	@Override
	public boolean hasNext() {
		// The parser may already be started, because the list hands the same parser to several
		// readers.
		if (firstStep) {
			// Skip header at first step
			if (!stepReader.wasStarted())
				stepReader.start();
			firstStep = false;
			if (stepsStartAtLine > stepReader.getLineNumber())
				stepReader.skipTestCase(stepsStartAtLine);
		}
		// A subclass that just returned a repeated step still reports a step even if the parser
		// has no more records.
		if (lastStepImplicit())
			return true;
		return stepReader.hasNextStep();
	}

	protected boolean lastStepImplicit() {
		return false;
	}

	@Override
	public Step next() {
		return new CSVStep(stepReader.getNextStep(), identifiers);
	}

	public long getStepsStartAtLine() {
		return stepsStartAtLine;
	}

	public void setStepsStartAtLine(long stepsStartAtLine) {
		this.stepsStartAtLine = stepsStartAtLine;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}
}
