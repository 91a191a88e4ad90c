/*
 * Gives a read-only view of evenly spaced steps of a CSV vector object for a chosen set of
 * identifiers. The step range is derived from a start step, a step count and a delta. Values are
 * read from the vector object, and missing ones become undefined float64 values. Lookups by index
 * use the full identifier list rather than the selected subset.
 */
package ct.vector.csv.services.internal;

import com.google.common.base.Preconditions;

import ct.architecture.Identifier;
import ct.values.Value;
import ct.values.types.TypeFloat64;
import ct.vector.accessor.RawValueSection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.LongStream;

@SuppressWarnings("checkstyle:CheckReturnValue")
public class CSVValueSection implements RawValueSection {

    private CSVModifiableVectorObject csvModifiableVectorObject;
    private  Long startStep;
    private  Long numberSteps;
    private Long stepDelta;
    /**
     * Filled by copying the constructor argument, so later changes to the caller's list are not
     * seen here.
     */
    private List<Identifier> identifiers = new ArrayList<>();
    /**
     * Replaced by the caller's list itself, not a copy; index lookups resolve against it.
     */
    private List<Identifier> allIdentifiers = new ArrayList<>();

    public CSVValueSection(CSVModifiableVectorObject csvModifiableVectorObject,
                           Long startStep, Long numberOfSteps, Long stepDelta,
                           List<Identifier> identifiers, List<Identifier> allIdentifiers) {
        this.csvModifiableVectorObject = csvModifiableVectorObject;
        this.startStep = startStep;
        this.numberSteps = numberOfSteps;
        this.stepDelta = stepDelta;
        this.identifiers.addAll(identifiers);
        this.allIdentifiers = allIdentifiers;
    }

    @Override
    public long getStartStep() {
        return  startStep;
    }

    @Override
    public long getEndStep() {
        // Example: start 10, 4 steps and delta 5 give 10 + 3 * 5 = 25.
        return startStep + (numberSteps - 1) * stepDelta;
    }

    @Override
    public long getStepDelta() {
        return  stepDelta;
    }

    @Override
    public List<Long> getSteps() {
        // With start 10, end 25 and delta 5, the limit is (25 - 10) / 5 + 1 = 4, giving [10, 15,
        // 20, 25]; a zero delta makes the division throw ArithmeticException.
        return LongStream.iterate(getStartStep(), step -> step + getStepDelta())
                .limit((getEndStep() - getStartStep()) / getStepDelta() + 1)
                .boxed()
                .collect(Collectors.toList());
    }

    @Override
    public List<Identifier> getIdentifiers() {
        // Returns a read-only view over the internal copy.
        return Collections.unmodifiableList(identifiers);
    }

    @Override
    public Value getValue(long step, Identifier identifier) {
        Value value = csvModifiableVectorObject.getValue(step, identifier);
        // A null from the vector object becomes an undefined float64 value, so callers never
        // receive null.
        if (value == null) {
            return TypeFloat64.createUndefinedValue();
        }
        return value;
    }

    @Override
    public Value getValue(long step, int index) {
        // The index ranges over allIdentifiers, not the subset from getIdentifiers; out-of-range
        // values throw IllegalArgumentException.
        Preconditions.checkArgument(index >= 0 && index < allIdentifiers.size());
        return getValue(step, allIdentifiers.get(index));
    }

    @Override
    public Value getLatestDefinedValue(long step,  Identifier identifier) {
        // Nothing is searched at earlier steps, so the result matches getValue, including the
        // undefined value when nothing is stored.
        return getValue(step, identifier);
    }

}
