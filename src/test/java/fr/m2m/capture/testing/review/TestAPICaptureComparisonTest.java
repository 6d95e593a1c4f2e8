/*
 * Runs TestAPICapture over folders of minimal acquisitions, either in a child JVM with -i/-o (plus
 * -c and the reference and report system properties) or through its constructor, runTest and
 * runComparison. The tests check which snapshot files are written and what the report says.
 */
package fr.m2m.capture.testing.review;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TestAPICaptureComparisonTest {

    @TempDir
    File dir;

    private File acquisition(String path, String version) throws Exception {
        // Returns the acquisition folder, not its JSON file.
        return Cli.write(new File(dir, path + "/acquisition.json"), "{\"SoftwareVersion\": \"" + version + "\"}").getParentFile();
    }

    private static Set<String> names(File folder) {
        // A sorted set compares file names no matter the order folder.list gives them in.
        return new TreeSet<String>(Arrays.asList(folder.list()));
    }

    @Test
    void directoryModeWritesOneSnapshotPerAcquisitionInsideTheOutputFolder() throws Exception {
        // The expected names below leave out inner and keep only file names, so the test requires
        // that no folder inside an acquisition is visited and that every snapshot lands flat in
        // out, with sub/c.acquire_data giving c.acquire_data.yml.
        for (String name : new String[]{"a.capture_acq", "b.gekko_acq", "sub/c.acquire_data", "d.m2k", "a.capture_acq/inner.capture_acq"}) {
            acquisition("in/" + name, "2.0");
        }
        File out = new File(dir, "out");
        out.mkdir();

        assertEquals(0, Cli.run("-i", dir + "/in", "-o", out.getPath()).exitCode);

        assertEquals(new TreeSet<String>(Arrays.asList("a.capture_acq.yml", "b.gekko_acq.yml", "c.acquire_data.yml", "d.m2k.yml")), names(out));
        assertTrue(Cli.read(new File(out, "d.m2k.yml")).startsWith("Acquisition:\n AtfmSalvos:\n"));
    }

    @Test
    void comparisonReportsEachStatusAndTheFooter() throws Exception {
        for (String name : new String[]{"same", "edited", "added"}) {
            acquisition("in/" + name + ".capture_acq", "2.0");
        }
        File ref = new File(dir, "ref");
        File out = new File(dir, "out");
        ref.mkdir();
        out.mkdir();
        // This first run fills ref with snapshots. The next lines then make one of them edited,
        // delete one so its acquisition shows as added, and add a snapshot with no acquisition so
        // it shows as removed.
        Cli.run("-i", dir + "/in", "-o", ref.getPath());
        Cli.write(new File(ref, "edited.capture_acq.yml"), "Acquisition:\n AtfmSalvos: []\n");
        new File(ref, "added.capture_acq.yml").delete();
        Cli.write(new File(ref, "removed.capture_acq.yml"), "Acquisition:\n");

        // The system properties give the reference folder and the report path, and with -c the run
        // also writes the comparison report.
        Cli run = Cli.run("-DTEST_API_DB_REF=" + ref, "-DTEST_API_REPORT_DST=" + dir + "/report.txt", "-i", dir + "/in", "-o", out.getPath(), "-c");
        String report = Cli.read(new File(dir, "report.txt"));

        assertEquals(0, run.exitCode, run.output);
        // The report starts with the "Review API" title, the date and an empty line, then the
        // status lines.
        assertTrue(report.matches("(?s)Review API\nDate: [^\n]+\n\n.*same\\.capture_acq\\.yml: IDENTICAL \\(\\d+\\.\\d{3} ms\\)\n.*"), report);
        assertTrue(report.contains("edited.capture_acq.yml: DIFFERENT ("), report);
        // The edited reference has two lines. The count is the differing second line plus each
        // result line past the second compared against "(no line)", so 6 means the generated
        // snapshot has seven compared lines.
        assertTrue(report.contains(" ms) 6 differing lines\n    reference:  AtfmSalvos: []\n    result:     AtfmSalvos:\n"), report);
        assertTrue(report.contains("\nadded.capture_acq.yml: ADDED ("), report);
        // The removed entry is written after the others, right before the footer.
        assertTrue(report.contains("\nremoved.capture_acq.yml: REMOVED\n\nIDENTICAL: 1, DIFFERENT: 1, ERROR: 0, ADDED: 1, REMOVED: 1\nTotal duration: "), report);
    }

    @Test
    void malformedAcquisitionIsReportedAsErrorAndTheWalkGoesOn() throws Exception {
        // The JSON stops after the key, so parsing it fails.
        Cli.write(new File(dir, "in/bad.capture_acq/acquisition.json"), "{\"SoftwareVersion\": ");
        acquisition("in/good.capture_acq", "2.0");
        File ref = new File(dir, "ref");
        ref.mkdir();

        // The output goes into ref itself, so the good acquisition is compared with the snapshot
        // just written and reads as IDENTICAL.
        Cli.run("-DTEST_API_DB_REF=" + ref, "-DTEST_API_REPORT_DST=" + dir + "/report.txt", "-i", dir + "/in", "-o", ref.getPath(), "-c");
        String report = Cli.read(new File(dir, "report.txt"));

        assertTrue(report.contains("bad.capture_acq.yml: ERROR ("), report);
        // The detail is the message of the malformed-acquisition exception, which names the
        // acquisition folder.
        assertTrue(report.contains(" ms) Malformed acquisition " + dir + "/in/bad.capture_acq: "), report);
        assertTrue(report.contains("good.capture_acq.yml: IDENTICAL ("), report);
    }

    @Test
    void libraryRunTestsTheFilteredFoldersAndReports() throws Exception {
        // source is dir/src, the folder that holds x and y.
        File source = acquisition("src/x/a.capture_acq", "2.0").getParentFile().getParentFile();
        acquisition("src/y/b.capture_acq", "2.0");
        acquisition("src/x/z/c.capture_acq", "2.0");
        File all = new File(dir, "all");
        File filtered = new File(dir, "filtered");
        all.mkdir();
        filtered.mkdir();

        // everything writes into all and compares against filtered, which is still empty, so all
        // three snapshots count as ADDED.
        TestAPICapture everything = new TestAPICapture(source, all, filtered, "", new File(dir, "all.txt"));
        everything.runTest();
        everything.runComparison();
        // The filter "x;y/none" selects a, which sits directly in x, but not c in x/z, and y/none
        // matches nothing. Compared against all, a is IDENTICAL while b and c are REMOVED.
        TestAPICapture some = new TestAPICapture(source, filtered, all, "x;y/none", new File(dir, "filtered.txt"));
        some.runTest();
        some.runComparison();

        assertEquals(new TreeSet<String>(Arrays.asList("a.capture_acq.yml", "b.capture_acq.yml", "c.capture_acq.yml")), names(all));
        assertEquals(new TreeSet<String>(Arrays.asList("a.capture_acq.yml")), names(filtered));
        assertTrue(Cli.read(new File(dir, "all.txt")).contains("IDENTICAL: 0, DIFFERENT: 0, ERROR: 0, ADDED: 3, REMOVED: 0"));
        assertTrue(Cli.read(new File(dir, "filtered.txt")).contains("IDENTICAL: 1, DIFFERENT: 0, ERROR: 0, ADDED: 0, REMOVED: 2"));
    }
}
