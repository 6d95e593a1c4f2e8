/*
 * Drives one generator through three comparisons and a footer, checking skipped keys, the
 * differing-line count and the ERROR line against the exact report text.
 */
package fr.m2m.capture.testing.common;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ReportGeneratorTest {

    @TempDir
    File dir;

    private File yaml(String name, String text) throws Exception {
        return Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8)).toFile();
    }

    @Test
    void comparisonSkipsTaggedLinesAndCountsDifferingOnes() throws Exception {
        File report = new File(dir, "report.txt");
        ReportGenerator generator = new ReportGenerator(report, new String[]{"Time"});
        // With "Time" skipped, this reference compares as three lines: "A:", " - B: 2" and " C:
        // 4".
        File reference = yaml("reference.yml", "A:\n Time: 1\n - B: 2\n - Time: 3\n C: 4\n");

        // After filtering, this result has the same three lines, so the changed Time value is
        // ignored and the status is IDENTICAL.
        generator.compareYamlAndWriteStatus(reference, yaml("skipped.yml", "A:\n Time: 9\n - B: 2\n C: 4\n"), 1.0, "skipped", null);
        // "Timer" is not "Time", so that line is kept. The result reads "A:", " - B: 5", " -
        // Timer: 3" and differs from the reference at index 1 and index 2, which gives 2 differing
        // lines.
        generator.compareYamlAndWriteStatus(reference, yaml("changed.yml", "A:\n - B: 5\n - Timer: 3\n"), 2.0, "changed", null);
        // The error makes the generator skip reading the files, so passing the same file twice
        // does not matter.
        generator.compareYamlAndWriteStatus(reference, reference, 3.0, "failed", new Exception("broken"));
        generator.writeFooter(6.0);

        // No header was written, so the report starts directly with the first status line.
        assertEquals("skipped: IDENTICAL (1.000 ms)\n"
                + "changed: DIFFERENT (2.000 ms) 2 differing lines\n"
                + "    reference:  - B: 2\n"
                + "    result:     - B: 5\n"
                + "failed: ERROR (3.000 ms) broken\n"
                + "\n"
                + "IDENTICAL: 1, DIFFERENT: 1, ERROR: 1, ADDED: 0, REMOVED: 0\n"
                + "Total duration: 6.000 ms\n", new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8));
    }
}
