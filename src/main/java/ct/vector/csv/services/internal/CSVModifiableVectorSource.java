/*
 * Exposes one CSV file as a read-only vector source that holds at most one vector object. open()
 * finds the file in the external folder or the temp directory and builds a reader list that must
 * yield exactly one stream. It counts that stream's steps with a separate throwaway reader list,
 * then wraps the stream together with that length and its header scope. resetVectorParser swaps in
 * a new reader list over the same file and returns its stream. close() releases the reader list
 * and clears both fields that isOpen checks, adding vectors is rejected and save does nothing.
 */
package ct.vector.csv.services.internal;

import com.google.common.collect.Lists;

import ct.vector.accessor.HeaderDefinition;
import ct.vector.accessor.ModifiableVectorSource;
import ct.vector.accessor.Step;
import ct.vector.csv.CSVDelimiter;
import ct.vector.csv.io.source.CSVBaseVectorReaderStream;
import ct.vector.csv.io.source.CSVVectorStreamReaderList;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

@SuppressWarnings("checkstyle:DesignForExtension") // no final annotations
public class CSVModifiableVectorSource implements ModifiableVectorSource<CSVModifiableVectorObject> {

    /**
     * Non-null only between a successful open and close; together with readerList it decides
     * isOpen.
     */
    protected CSVModifiableVectorObject vectorObject;
    private CSVVectorStreamReaderList readerList;
    private Optional<File> extFolder;
    private Optional<String> fileName;
    private CSVDelimiter csvDelimiter;
    private File tmpDir;



    public CSVModifiableVectorSource(File tmpDir, Optional<File> extFolder,
                                     Optional<String> fileName, CSVDelimiter csvDelimiter) {
        this.tmpDir = tmpDir;
        this.extFolder = extFolder;
        this.fileName = fileName;
        this.csvDelimiter = csvDelimiter;
    }

    @Override
    public List<CSVModifiableVectorObject> getVectors() {
        // An unopened or closed source reports an empty list rather than null.
        if (vectorObject == null) {
            return new ArrayList<>();
        }
        return Lists.newArrayList(vectorObject);
    }

    @Override
    public void open() {
        // A second open is a no-op, so the current reader list and vector object stay in place.
        if (isOpen()) {
            return;
        }
        File csvFile = getCSVFile();
        readerList = new CSVVectorStreamReaderList(csvDelimiter, csvFile);
        // One CSV file is expected to produce exactly one stream; any other count fails here.
        if (readerList.size() != 1) {
            throw new IllegalStateException("only expecting one element");
        }
        CSVBaseVectorReaderStream vectorReaderStream = readerList.iterator().next();
        // The length comes from a full pass over a second reader list, so the file is read twice
        // on open.
        long length = getVectorLength();
        String scopeName = vectorReaderStream.getHeaderDefinition().getScope();
        vectorObject = new CSVModifiableVectorObject(this, vectorReaderStream, length, scopeName);
    }

    protected File getCSVFile() {
        File parentFolder;
        // The external folder wins whenever it is present; tmpDir is used only when it is absent.
        if (extFolder.isPresent()) {
            parentFolder = extFolder.get();
        } else {
            parentFolder = tmpDir;
        }
        // An absent fileName makes orElseThrow throw NoSuchElementException before the existence
        // check runs.
        File extFile = new File(parentFolder, fileName.orElseThrow());
        if (!extFile.exists()) {
            throw new IllegalStateException("Vector file " + fileName.get()
                    + " does not exist in " + parentFolder.getAbsolutePath() + ".");
        }
        return extFile;
    }



    /**
     * Needs a prior open, since it calls finalClose on the current readerList before building a
     * new list over the same file and returning its single stream.
     */
    public CSVBaseVectorReaderStream resetVectorParser() {
        readerList.finalClose();
        File csvFile = getCSVFile();
        readerList = new CSVVectorStreamReaderList(csvDelimiter, csvFile);
        if (readerList.size() != 1) {
            throw new IllegalStateException("only expecting one element");
        }
        return readerList.iterator().next();
    }

    private long getVectorLength() {
        return getVectorLengthFromCSV();
    }

    /**
     * Counts steps by walking the iterator to its end; for example, a stream yielding three steps
     * gives 3.
     */
    private long getVectorLengthFromCSV() {
        long length;
        File csvFile = getCSVFile();
        CSVVectorStreamReaderList tmpReaderList = new CSVVectorStreamReaderList(csvDelimiter, csvFile);
        try {
            if (tmpReaderList.size() != 1) {
                throw new IllegalStateException("only expecting one element");
            }
            CSVBaseVectorReaderStream vectorReaderStream = tmpReaderList.iterator().next();
            length = 0L;
            Iterator<Step> vectorReader = vectorReaderStream.iterator();
            while (vectorReader.hasNext()) {
                vectorReader.next();
                length++;
            }

        } finally {
            tmpReaderList.finalClose();
        }
        return length;
    }

    @Override
    public File[] getResources() {
        List<File> fileList = new ArrayList<>();
        // The only resource is the resolved CSV file, and this throws if that file is missing.
        File csvFile = getCSVFile();
        fileList.add(csvFile);
        return fileList.toArray(new File[fileList.size()]);
    }

    @Override
    public void close() {
        // Closing a source that is not open does nothing.
        if (isOpen()) {
            readerList.finalClose();
            readerList = null;
            vectorObject = null;
        }
    }

    @Override
    public boolean isOpen() {
        return  (vectorObject != null && readerList != null);
    }

    @Override
    public CSVModifiableVectorObject addVector(HeaderDefinition definition) {
        throw new UnsupportedOperationException("Writing use case is not supported");
    }

    @Override
    public void save() {
        // do nothing
    }

    public  File getTmpDir() {
        return tmpDir;
    }

}
