/*
 * Regression check for the capture review API. It opens each palette or acquisition through the
 * API, walks its public getters by reflection, and writes the values as indented YAML-like text
 * into .yml files. It then pairs those files by name with a reference folder and writes a report.
 * There are two entry paths: an instance, where runTest fills timing and error maps that
 * runComparison later reads (so runTest must run first), and main, driven by system properties and
 * flags. The recursion launchTest → logObjectToFile → logFieldsToFile → collection, map and
 * specific-method helpers carries a level that sets the indentation.
 */
package fr.m2m.capture.testing.review;

import fr.cea.impact.core.LogSettings;
import fr.cea.impact.core.utils.maths.MathUtil;
import fr.m2m.capture.review.CaptureReviewAPIProvider;
import fr.m2m.capture.review.EAcquisitionStatus;
import fr.m2m.capture.review.IAcquisition;
import fr.m2m.capture.review.ICaptureReviewAPI;
import fr.m2m.capture.review.colorMap.IColorMap;
import fr.m2m.capture.review.exception.CaptureAcqCorruptedException;
import fr.m2m.capture.testing.common.ReportGenerator;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TestAPICapture {

    /**
     * Set from the provider in the constructor; the constructor throws when the provider returns
     * null, so a constructed instance always holds an API.
     */
    final ICaptureReviewAPI captureReviewAPI;
    final File source;
    final File destination;
    final File reference;
    final String filter;
    final File report;
    /**
     * Keyed by output .yml path (destination's absolute path plus name) with the elapsed
     * milliseconds of each dump; written by runTest and read by runComparison through the absolute
     * path of each listed destination file.
     */
    final Map<String, Double> measurmentMap;

    /**
     * Checks run in this order and stop at the first failure: API present, source, destination and
     * reference are existing directories, and report does not exist yet. A missing API raises
     * RuntimeException; every other failure raises UnsupportedOperationException, and nothing is
     * written before the checks pass.
     */
    public TestAPICapture(File source, File dest, File ref, String filter, File rep) {
        this.filter = filter;
        captureReviewAPI = CaptureReviewAPIProvider.getCaptureReviewAPI();
        if(captureReviewAPI != null) {
            System.err.println("Capture review API detected; Version : " + captureReviewAPI.getCaptureSoftwareVersion());
            if(source.exists() && source.isDirectory()) {
                this.source = source;
            } else {
                throw new UnsupportedOperationException("Source not a directory");
            }
            if(dest.exists() && dest.isDirectory()) {
                this.destination = dest;
            } else {
                throw new UnsupportedOperationException("Destination not a directory");
            }

            if(ref.exists() && ref.isDirectory()) {
                this.reference = ref;
            } else {
                throw new UnsupportedOperationException("Reference not a directory");
            }

            if(!rep.exists()) {
                this.report = rep;
            } else {
                throw new UnsupportedOperationException("File reference already exists");
            }

            measurmentMap = new HashMap<String, Double>();

        } else {
            throw new RuntimeException("No Capture review API detected");
        }
    }

    /**
     * Holds the exception thrown while dumping each output path, with the same keys as
     * measurmentMap; getErrorMap recreates it when null so callers always get a map.
     */
    private Map<String, Exception> errorMap = new HashMap<String, Exception>();

    private Map<String, Exception> getErrorMap() {
        if(errorMap == null)
            errorMap = new HashMap<String, Exception>();
        return errorMap;
    }

    /**
     * Walks source and dumps every directory whose name ends in .capture_acq or .gekko_acq. When a
     * filter is set, the directory's parent must also be one of the filtered folders. Errors from
     * the walk itself are only printed, so the method never throws.
     */
    public void runTest() {
        LogSettings.Chrono chronoYml = new LogSettings.Chrono();
        
        try
        {
        	Set<String> dirsAccepted = new HashSet<String>();
        	// The filter must not be null. It is a semicolon list of folders relative to source;
        	// for example "a;b/c" accepts acquisitions placed directly in source/a or source/b/c,
        	// and an empty string accepts all.
        	if (!filter.isEmpty())
        	{
        		String[] dirs = filter.split(";");
        		for (int i=0; i < dirs.length; ++i)
        			dirsAccepted.add(new File(source, dirs[i]).getCanonicalPath());
        	}
        	
			Files.walkFileTree(source.toPath(), new SimpleFileVisitor<Path>() {
				@Override
				public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
					FileVisitResult result = FileVisitResult.CONTINUE;
					File file = dir.toFile();
					// Only the direct parent is tested, so with filter "a" an acquisition at
					// source/a/x/run.capture_acq is not dumped.
					if ((dirsAccepted.isEmpty() || dirsAccepted.contains(file.getParentFile().getCanonicalPath())) && isCaptureAcq(file.getName()))
					{
						// The output name is the directory name plus .yml, for example
						// run1.capture_acq gives destination/run1.capture_acq.yml. Two
						// acquisitions with the same name in different folders write the same
						// path, and the later one replaces both the file and the map entries.
						String filepath = destination.getAbsolutePath() + File.separator + file.getName() + ".yml";
						chronoYml.start();
						// The failure is caught per acquisition so the walk goes on to the next
						// one; its time is still recorded below.
						try {
							launchTest(file,captureReviewAPI, Paths.get(filepath).toFile(), false, false);
		                } catch (Exception e) {
		                    getErrorMap().put(filepath,e);
		                }
						chronoYml.stop();
						measurmentMap.put(filepath, chronoYml.getDeltaMs());
						// An acquisition directory is treated as a leaf: its contents are not
						// visited.
						result = FileVisitResult.SKIP_SUBTREE;
					}
					return result;
				}
			}); 
        } catch(Exception e) { e.printStackTrace();	}
    }

    /**
     * Lists .yml files directly inside reference and destination (not recursively) and hands them
     * to the shared comparison with this instance's timings and errors.
     */
    public void runComparison() {
        File input = destination;
        List<File> yamlRef = new ArrayList<File>();
        for (final File f : reference.listFiles(TestAPICapture.getYamlFileFilter())) {
            yamlRef.add(f);
        }

        //input file to compare
        List<File> yamlToCheck = new ArrayList<File>();
        for (final File f : input.listFiles(TestAPICapture.getYamlFileFilter())) {
            yamlToCheck.add(f);
        }
        //report
        runComparison(yamlRef,yamlToCheck,report,measurmentMap,getErrorMap());
    }

    /**
     * Process exit statuses returned by main.
     */
    enum ErrorCode {
        ERR_CAPTURE_REVIEW_API_NOT_DETECTED(1),
        ERR_INVALID_INPUT_FILE(2),
        ERR_ALREADY_EXISTING_OUTPUT_FILE(3),
        ERR_UNSUPPORTED_ARGUMENT(4);

        private final int code;

        ErrorCode(final int code) {
            this.code = code;
        }

        public int getErrorCode() {
            return code;
        }
    }

    /**
     * Terminates the JVM, so nothing after a call to exit in main runs.
     */
    static void exit(final ErrorCode errorCode) {
        System.exit(errorCode.getErrorCode());
    }

    /**
     * The four system properties give default paths. "-i" and "-o" replace the input and output
     * with the next argument; "-r" allows replacing the output, "-a" sets toAscii, and "-c" runs
     * the comparison. Any other argument starting with "-" exits with code 4, and plain arguments
     * not following -i or -o are ignored.
     */
    public static void main(String[] args) {
        String testApiCaptureFile = System.getProperty("TEST_API_CAPTURE_FILE");
        String testApiCaptureOutput = System.getProperty("TEST_API_CAPTURE_OUTPUT");
        String testApiReportDst = System.getProperty("TEST_API_REPORT_DST");
        String testApiDbRef = System.getProperty("TEST_API_DB_REF");

        boolean isInput = false;
        boolean isOutput = false;
        boolean replace = false;
        boolean dataToAscii = false;
        boolean runComparison = false;
        for (String s : args) {
            // The value check runs before the flag check. So "-i -o out" stores "-o" as the input
            // and still treats "-o" as a flag, which then takes "out" as the output.
            if (isInput) {
                testApiCaptureFile = s;
                isInput = false;
            }
            if (isOutput) {
                testApiCaptureOutput = s;
                isOutput = false;
            }
            if (s.equals("-i")) {
                isInput = true;
            } else if (s.equals("-o")) {
                isOutput = true;
            } else if (s.equals("-r")) {
                replace = true;
            } else if (s.equals("-a")) {
            	dataToAscii = true;
			} else if (s.equals("-c")) {
            	runComparison = true;
			} else if (s.startsWith("-")) {
                System.err.println("ERR_UNSUPPORTED_ARGUMENT");
                exit(ErrorCode.ERR_UNSUPPORTED_ARGUMENT);
            }
        }
        // An effectively final copy is needed so the anonymous visitor below can read it;
        // dataToAscii is reassigned in the loop.
        boolean toAsciiDirectories = dataToAscii;
        ICaptureReviewAPI captureReviewAPI = CaptureReviewAPIProvider.getCaptureReviewAPI();
        if(captureReviewAPI != null) {
            System.err.println("Capture review API detected; Version : " + captureReviewAPI.getCaptureSoftwareVersion());
        } else {
            System.err.println("No Capture review API detected");
            exit(ErrorCode.ERR_CAPTURE_REVIEW_API_NOT_DETECTED);
        }

        // An input path must come from -i or TEST_API_CAPTURE_FILE; new File(null) throws
        // NullPointerException.
        final File _captureFile = new File(testApiCaptureFile);
        if(!_captureFile.exists()) {
            System.err.println("ERR_INVALID_INPUT_FILE");
            exit(ErrorCode.ERR_INVALID_INPUT_FILE);
        }
        File outputFile = new File(testApiCaptureOutput);
        LogSettings.Chrono chronoYml = new LogSettings.Chrono();
        
        Map<String, Double> measurmentMap = new HashMap<String, Double>(); 
        Map<String, Exception> errorMap = new HashMap<String, Exception>();
        
        // The mode is chosen from the path's suffix. .capture_pal is a palette; .capture_acq and
        // .gekko_acq, or .acquire_data and .m2k, are single acquisitions. Anything else is taken
        // as a folder of acquisitions and then needs the output to be a folder too.
        boolean isCapturePal = isCapturePal(testApiCaptureFile);
        boolean isCaptureAcq = isCaptureAcq(testApiCaptureFile);
        boolean isAcquireAcq = isAcquireAcq(testApiCaptureFile);
        if (!isCapturePal && !isCaptureAcq && !isAcquireAcq) {
            // The input file is perhaps a directory
            if(_captureFile.isDirectory() && outputFile.isDirectory()) {
                try
                {
        			Files.walkFileTree(_captureFile.toPath(), new SimpleFileVisitor<Path>() {
        				@Override
        				public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
        					FileVisitResult result = FileVisitResult.CONTINUE;
        					File file = dir.toFile();
        					// Unlike runTest, folder mode takes both acquisition kinds, applies no
        					// filter, and honours the -a flag.
        					if (TestAPICapture.isCaptureAcq(file.getName()) || TestAPICapture.isAcquireAcq(file.getName()))
        					{
        						String filepath = outputFile.getAbsolutePath() + File.separator + file.getName() + ".yml";
        						chronoYml.start();
        						try {
        							launchTest(file,captureReviewAPI, Paths.get(filepath).toFile(), false, toAsciiDirectories);
		                        } catch (Exception e) {
		                            errorMap.put(filepath,e);
		                        }
        						chronoYml.stop();
        						measurmentMap.put(filepath, chronoYml.getDeltaMs());
        						result = FileVisitResult.SKIP_SUBTREE;
        					}
        					return result;
        				}
        			}); 
                } catch(Exception e) { e.printStackTrace();	}
            } else {
                System.err.println("ERR_INVALID_INPUT_FILE");
                exit(ErrorCode.ERR_INVALID_INPUT_FILE);
            }
        } else {
            // In single-file mode, -r deletes any existing output first; without it, an existing
            // output exits with code 3. This dump is not timed, so its report duration is 0.
            if(replace) {
                outputFile.delete();
            } else {
                if (outputFile.exists()) {
                    System.err.println("ERR_ALREADY_EXISTING_OUTPUT_FILE");
                    exit(ErrorCode.ERR_ALREADY_EXISTING_OUTPUT_FILE);
                }
            }
            try {
                // A failure here is rethrown wrapped, so main ends with an exception rather than
                // an exit code.
                launchTest(_captureFile, captureReviewAPI, outputFile, isCapturePal, dataToAscii);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        // Compares every .yml in TEST_API_DB_REF with those in the output path, so the output path
        // must be a folder here.
        if(runComparison) {
            List<File> yamlRef = new ArrayList<File>();
            File folderRef = new File(testApiDbRef);
            for (final File f : folderRef.listFiles(TestAPICapture.getYamlFileFilter())) {
                yamlRef.add(f);
            }

            //input file to compare
            List<File> yamlToCheck = new ArrayList<File>();
            File foldertoCheck = new File(testApiCaptureOutput);
            for (final File f : foldertoCheck.listFiles(TestAPICapture.getYamlFileFilter())) {
                yamlToCheck.add(f);
            }

            //report
            runComparison(yamlRef,yamlToCheck,new File(testApiReportDst),measurmentMap, errorMap);
        }
    }

    /**
     * Matches on the name suffix only, case-sensitive.
     */
    private static FileFilter getYamlFileFilter() {
        return new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.getName().endsWith(".yml");
            }
        };
    }

    private static String[] getTagToSkip() {
        return new String[]{""};
    }

    /**
     * Pairs files by name. Each checked file is matched with the reference of the same name, and
     * the pair is removed from both lists, so the caller's lists are changed. Leftover checked
     * files are reported as added and leftover references as removed. The total duration sums
     * matched and added files only.
     */
    private static void runComparison(List<File> yamlRef,List<File> yamlToCheck, File reportFile,Map<String, Double> measurement, Map<String,Exception> errorMap) {
        ReportGenerator report = new ReportGenerator(reportFile, TestAPICapture.getTagToSkip());
        Double totalDuration = 0.0;

        Iterator<File> yamlRefIterator = null;
        Iterator<File> yamlToCheckIterator = yamlToCheck.iterator();
        report.writeHeader(System.currentTimeMillis(), "Review API");

        while (yamlToCheckIterator.hasNext()) {
            File yaml = yamlToCheckIterator.next();
            // A fresh reference iterator is taken for each checked file because yamlRef shrinks as
            // matches are removed.
            yamlRefIterator = yamlRef.iterator();
            while(yamlRefIterator.hasNext()) {
                File yamlFileRef = yamlRefIterator.next();
                if(yamlFileRef.getName().equals(yaml.getName()) ) {
                    System.out.println("comparing with reference new model app < " + yaml.getName() + " >");
                    // A file with no recorded timing, such as a leftover from an earlier run,
                    // counts as 0 ms.
                    Double duration = measurement.getOrDefault(yaml.getAbsolutePath(), Double.valueOf(0));
                    totalDuration += duration;
                    report.compareYamlAndWriteStatus(yamlFileRef, yaml, duration, yaml.getName(),errorMap.get(yaml.getAbsolutePath()));

                    System.out.println("----");
                    // The checked file is removed through its iterator to avoid
                    // ConcurrentModificationException. The break right after yamlRef.remove leaves
                    // the stale reference iterator unused.
                    yamlToCheckIterator.remove();
                    yamlRef.remove(yamlFileRef);
                    break;
                }
            }

        }

        // Files with no reference of the same name.
        for (final File yaml : yamlToCheck) {
            Double duration = measurement.getOrDefault(yaml.getAbsolutePath(), Double.valueOf(0));
            totalDuration += duration;
            report.writeAddedFile(yaml.getName(), duration.doubleValue(),errorMap.get(yaml.getAbsolutePath()));
        }
        // References with no produced file of the same name.
        for (final File yr : yamlRef) {
            report.writeRemovedFile(yr.getName());
        }

        report.writeFooter(totalDuration);

    }

    /**
     * Suffix tests on the full path or name, case-sensitive; a name matches at most one of the
     * three groups.
     */
    private static boolean isCapturePal(final String fileName) {
        return fileName.endsWith(".capture_pal");
    }

    static boolean isCaptureAcq(final String fileName) {
        return fileName.endsWith(".capture_acq") || fileName.endsWith(".gekko_acq");
    }

    static boolean isAcquireAcq(final String fileName) {
        return fileName.endsWith(".acquire_data") || fileName.endsWith(".m2k");
    }

    /**
     * Opens the output as UTF-8, creating or truncating it, and dumps into it. Try-with-resources
     * closes the writer before the catch runs. On failure it prints the trace and rethrows, so
     * callers can record the exception; a partly written file stays on disk.
     */
    static void launchTest(final File _captureFile, final ICaptureReviewAPI captureReviewAPI, final File outputFile,
                           final boolean isCapturePal, final boolean toAscii) throws Exception {
        try (final PrintWriter writer = new PrintWriter(outputFile, "UTF-8")) {
            launchTest(_captureFile, captureReviewAPI, writer, isCapturePal,toAscii);
            System.out.println("Log test file generated: " + outputFile.getAbsolutePath());
        } catch (final Exception e) {
            e.printStackTrace();
            System.out.println("Failed to generate log test file: " + outputFile.getAbsolutePath());
            throw e;
        }

    }

    /**
     * An unsupported acquisition version only prints to stderr whether the file is older (negative
     * compare) or newer than the API. It throws nothing, so the output file is left empty.
     */
    private static void launchTest(final File captureFile, final ICaptureReviewAPI captureReviewAPI, final PrintWriter writer,
                                   final boolean isCapturePal, final boolean toAscii) throws CaptureAcqCorruptedException, IOException {
        if (isCapturePal) {
            writer.print("Palette:");
            final IColorMap icm = captureReviewAPI.openPalette(captureFile);

            // Level 1 indents top-level values by one space under the "Palette:" header.
            TestAPICapture.logObjectToFile(IColorMap.class, icm, 1, writer, toAscii);
        } else {
            if(captureReviewAPI.checkAcquisition(captureFile) == EAcquisitionStatus.VERSION_NOT_SUPPORTED) {
                final String api_version = captureReviewAPI.getCaptureSoftwareVersion();
                final String acq_version = captureReviewAPI.getAcquisitionSoftwareVersion(captureFile);
                if (captureReviewAPI.compareSoftwareVersion(acq_version, api_version) < 0) {
                    System.err.println(acq_version + " acquisition file is too old for the " + api_version + " api");
                } else {
                    System.err.println(acq_version + " acquisition file is too recent for the " + api_version + " api");
                }
            } else {
                // The acquisition is closed by try-with-resources once its dump is written.
                try (final IAcquisition acquisition = captureReviewAPI.openAcquisition(captureFile)) {
                    writer.print("Acquisition:");
                    TestAPICapture.logObjectToFile(IAcquisition.class, acquisition, 1, writer,toAscii);
                }
            }
        }
    }

    /**
     * A null object prints a newline that ends the "name:" header the caller left open. If the
     * class has a "type" method and no as-method returning its own class, the object is treated as
     * polymorphic: the tag " !<type>" goes on the header line, then each non-null as* result is
     * dumped at the same level under its declared return type. Otherwise its own getters are
     * dumped.
     */
    public static void logObjectToFile(final Class<?> objectClass, final Object object, final int level,
                                       final PrintWriter writer, final boolean toAscii) {
        if (object == null)
            writer.println();
        else {
            try {
                boolean mustBeCasted = false;
                String typeName = "";

                for (final Method m : objectClass.getMethods()) {
                    // hasSameAs makes a class that is itself the target of one of its as* methods
                    // get dumped directly, rather than being sent through type and as* again when
                    // it is reached through a getter.
                    if (m.getName().equals("type") && !TestAPICapture.hasSameAs(objectClass)) {
                        mustBeCasted = true;
                        try {
                            // invoke wraps exceptions thrown inside type(), so this catch sees
                            // only a null result, whose toString fails; the new message names the
                            // runtime class.
                            typeName = m.invoke(object).toString();
                            writer.println(" !" + typeName);
                        } catch (final NullPointerException e) {
                            throw new RuntimeException(object.getClass().toGenericString() + " type is null", e);
                        }
                    }
                }

                if (!mustBeCasted) {
                    writer.println();
                    TestAPICapture.logFieldsToFile(objectClass, object, level, writer, toAscii);
                } else {
                    // Every as* method is called whatever the type value is, and only non-null
                    // results are written; the dump shows the views whose as* returns something.
                    for (final Method method : objectClass.getMethods()) {
                        final String methodName = method.getName();
                        // Si le nom de la méthode commence par "as" et que la méthode "Type" a été appelée
                        if (methodName.startsWith("as") && mustBeCasted) {
                            final Class<?> methodType = method.getReturnType();

                            final Object returnObject = method.invoke(object);

                            // On teste si l'objet de retour n'est pas null
                            if (returnObject != null) {
                                TestAPICapture.logFieldsToFile(methodType, returnObject, level, writer, toAscii);
                            }
                        }
                    }
                }
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | SecurityException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Writes each selected getter as "Name: value", removing a leading "get" (getWidth → Width,
     * isValid stays isValid). Methods with parameters go to TestAPISpecificMethods. Scalar-like
     * results are printed inline, collections and maps as lists, and interface results recursively
     * one level deeper. Other return types are only reported on stderr.
     */
    public static void logFieldsToFile(final Class<?> objectClass, final Object object, final int level, final PrintWriter writer, final boolean toAscii) {
        final String tabs = TestAPICapture.getTabs(level);
        try {

            final ArrayList<Method> methodGetList = TestAPICapture.sortClassMethods(objectClass);

            for (final Method method : methodGetList) {
                final String methodName = method.getName();
                final Class<?> methodType = method.getReturnType();
                boolean notBeginningWithGet =  !methodName.startsWith("get"); 
                String shownName = notBeginningWithGet ? methodName : methodName.substring(3);

                if (method.getParameterCount() > 0) {
                	// Methods with parameters cannot be called without arguments. A method named
                	// test_<SimpleName>_<methodName> must exist to print them; if none exists,
                	// nothing is written to the file.
                	boolean mustPrintField = !TestAPICapture.callSpecificMethod(objectClass.getSimpleName(), methodName, object, writer, level, toAscii,method.getParameterTypes());
                	if (mustPrintField) {
                		System.err.println(tabs + methodName+ ": NO TEST FOUND - " + objectClass.getName());
					}
                } else if (TestAPICapture.isClassPrimitive(methodType)) {
                    // The method return type is primitive
                    // method.getParameterTypes().length == 0
                    if (method.getParameterCount() == 0) {
                        // The parameter count here is always zero, so this inner check always
                        // passes.
                        writer.println(tabs + shownName + ": " + method.invoke(object));
                    }
                } else if (Collection.class.isAssignableFrom(methodType)) {
                    // The method return type is a Collection
                    writer.println(tabs + shownName + ":");
                    // The getter must not return null, since iterating the collection would throw.
                    TestAPICapture.logCollectionToFile((Collection<?>) method.invoke(object), method, level + 1, writer, toAscii);
                } else if (Map.class.isAssignableFrom(methodType)) {
                    // La méthode retourne une Map
                    writer.println(tabs + shownName + ":");
                    TestAPICapture.logMapToFile((Map) method.invoke(object), method, level + 1, writer, toAscii);
                } else if (methodType.isInterface()) {
                    // method.getParameterTypes().length == 0; Appel d'une classe enfant
                    writer.print(tabs + shownName + ":");
                    TestAPICapture.logObjectToFile(methodType, method.invoke(object), level + 1, writer, toAscii);
                } else {
                    // Concrete classes outside isClassPrimitive reach this branch, such as Long,
                    // Float or arrays, and never appear in the file.
                    System.err.println("Cas non géré : " + methodName + ", " + objectClass.getName());
                }
            }
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Elements must be non-null because isObjectPrimitive calls getClass. Scalar-like elements
     * print as "- value"; others print "- " and then a dump using the element class parsed from
     * the getter's generic return type.
     */
    private static void logCollectionToFile(final Collection<?> collection, final Method method, final int level,
                                            final PrintWriter writer, final boolean toAscii) {
        final String tabs = TestAPICapture.getTabs(level);
        for (final Object o : collection) {
            if (TestAPICapture.isObjectPrimitive(o)) {
                writer.println(tabs + "- " + o);
            } else {
                writer.print(tabs + "- ");
                TestAPICapture.logObjectToFile(TestAPICapture.getCollectionClass(method), o, level + 1, writer,toAscii);
            }
        }
    }

    /**
     * Only entries whose key is scalar-like are written; other entries are skipped silently.
     * Non-scalar values are dumped using the map's value class from the getter's generic return
     * type.
     */
    private static void logMapToFile(final Map<?, ?> map, final Method method, final int level,
                                     final PrintWriter writer, final boolean toAscii) {
        final String tabs = TestAPICapture.getTabs(level);
        for (final Object key : map.keySet()) {
            if (TestAPICapture.isObjectPrimitive(key)) {
                writer.print(tabs + "- " + key + ": ");
                if (map.get(key) != null) {
                    if (TestAPICapture.isObjectPrimitive(map.get(key))) {
                        writer.println(map.get(key));
                    } else {
                        TestAPICapture.logObjectToFile(TestAPICapture.getMapClass(method), map.get(key), level + 1,
                                writer,toAscii);
                    }
                }
            }
        }
    }

    /**
     * The object must not be null.
     */
    private static boolean isObjectPrimitive(final Object object) {
        return TestAPICapture.isClassPrimitive(object.getClass());
    }

    /**
     * Treats as scalars the primitives, Boolean, Integer, Double, String, Date and any enum; other
     * boxed types such as Long do not count.
     */
    private static boolean isClassPrimitive(final Class<?> cl) {
        return cl.isPrimitive() || cl.equals(Enum.class) || cl.equals(Boolean.class) || cl.equals(String.class)
                || cl.equals(Integer.class) || cl.equals(Double.class) || Enum.class.isAssignableFrom(cl)
                || cl.equals(Date.class);
    }

    /**
     * Call specific methods of TestAPISpecificMethods
     */
    private static boolean callSpecificMethod(final String className, final String methodName, final Object object,
                                           final PrintWriter writer, final int level, final boolean toAscii, final Class<?>[] methodTypes) {
        // Lookup uses names only, so all overloads of one getter route to the same test_ method.
        // That method receives the parameter types to tell them apart, and it is called statically
        // with (object, writer, level + 1, toAscii, parameter types) after a "Name: " header. It
        // returns true when any public method matches.
        boolean classFound = false;
        for (final Method method : TestAPISpecificMethods.class.getMethods()) {
            if (method.getName().equals("test_" + className + "_" + methodName)) {
                classFound = true;
                try {
                    boolean notBeginningWithGet =  !methodName.startsWith("get"); 
                    String shownName = notBeginningWithGet ? methodName : methodName.substring(3);

                    writer.println(TestAPICapture.getTabs(level) + shownName + ": ");
                    method.invoke(null, object, writer, level + 1, toAscii, methodTypes);
                } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return classFound;
    }

    private static Class<?> getMapClass(final Method method) {
        // Parses the generic type name. For example "java.util.Map<java.lang.String, com.x.IFoo>"
        // splits to "java.lang.String, com.x.IFoo" and then to "com.x.IFoo". This needs both type
        // arguments to be plain class names.
        final String typeNameRoot = method.getGenericReturnType().getTypeName().split("<")[1].split(">")[0]
                .split(", ")[1];
        try {
            return Class.forName(typeNameRoot);
        } catch (final ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static Class<?> getCollectionClass(final Method method) {
        // "java.util.List<com.x.IFoo>" gives "com.x.IFoo"; a raw or wildcard type does not yield a
        // loadable class name.
        final String typeNameRoot = method.getGenericReturnType().getTypeName().split("<")[1].split(">")[0];
        try {
            return Class.forName(typeNameRoot);
        } catch (final ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Keeps public methods, inherited ones included, whose names start with get, has, is or
     * create. It sorts them because getMethods has no fixed order, and a stable order is needed
     * for outputs to line up with the reference files.
     */
    private static ArrayList<Method> sortClassMethods(final Class<?> classToSort) {
        final ArrayList<Method> methodGetList = new ArrayList<>();
        for (final Method method : classToSort.getMethods()) {
            if (method.getName().startsWith("get") || method.getName().startsWith("has")
                    || method.getName().startsWith("is") || method.getName().startsWith("create")) {
                methodGetList.add(method);
            }
        }
        final Comparator<Method> methodComp = new Comparator<Method>() {
            @Override
            public int compare(final Method o1, final Method o2) {
                int cmp = o1.getName().compareTo(o2.getName());
                if(cmp != 0) return cmp;
                // Overloads with the same name are ordered by parameter count, then by parameter
                // type names position by position.
                cmp = Integer.compare(o1.getParameterCount(), o2.getParameterCount());
                if(cmp != 0) return cmp;
                // Counts are equal at this point, so every index valid for o1 is also valid for
                // o2.
                for(int paramIndex : MathUtil.count(o1.getParameterCount())) {
                    cmp = o1.getParameterTypes()[paramIndex].getName().compareTo(o2.getParameterTypes()[paramIndex].getName());
                    if(cmp != 0) return cmp;
                }
                return 0;

            }

        };
        methodGetList.sort(methodComp);
        return methodGetList;
    }

    /**
     * True when the class declares or inherits an as* method whose return type is exactly this
     * class.
     */
    private static boolean hasSameAs(final Class<?> classContainingAs) {
        for (final Method m : classContainingAs.getMethods()) {
            if (m.getName().startsWith("as") && m.getReturnType().equals(classContainingAs)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Despite its name, builds one space per level; level 3 gives three spaces, and zero or a
     * negative level gives an empty string.
     */
    static String getTabs(final int level) {
        String tabs = "";
        for (int i = 0; i < level; i++) {
            tabs += " ";
        }
        return tabs;
    }

}
