/*
 * Builds a plain-text report by appending lines to one file: a header, one status line per
 * snapshot that is compared, added or removed, and a footer with a count for each status and the
 * total duration. Every write opens the file, appends and closes it again, so the only state kept
 * between calls is the count map. Call writeHeader first and writeFooter last, because the footer
 * prints the counts gathered by the status calls made before it. Snapshots are compared by
 * position: line i of the reference against line i of the result, once lines with a skipped key
 * are dropped from both.
 */
package fr.m2m.capture.testing.common;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Writes a plain-text report comparing YAML snapshots with their references. Each call appends its
 * lines to the report file, so nothing has to be closed.
 */
public class ReportGenerator {

    /**
     * Each status name is both the word printed on a status line and a key of statusCount.
     */
    private static final String IDENTICAL = "IDENTICAL";
    private static final String DIFFERENT = "DIFFERENT";
    private static final String ERROR = "ERROR";
    private static final String ADDED = "ADDED";
    private static final String REMOVED = "REMOVED";

    private final File report;
    private final List<String> tagsToSkip;
    /**
     * A LinkedHashMap keeps insertion order, so the footer always lists IDENTICAL, DIFFERENT,
     * ERROR, ADDED, REMOVED in that order.
     */
    private final Map<String, Integer> statusCount = new LinkedHashMap<String, Integer>();

    /**
     * Lines whose key, the text before the first ':' once the indentation and a leading "- " are
     * removed, is one of tagsToSkip are left out of the comparisons.
     */
    public ReportGenerator(File report, String[] tagsToSkip) {
        this.report = report;
        this.tagsToSkip = Arrays.asList(tagsToSkip);
        // Every status is seeded with 0, so the footer shows all five even when one never occurs;
        // the later merge calls add 1 to these entries.
        for (String status : new String[]{IDENTICAL, DIFFERENT, ERROR, ADDED, REMOVED}) {
            statusCount.put(status, 0);
        }
    }

    /**
     * The date is printed with Date.toString in the JVM's default time zone, and the empty third
     * line separates the header from the status lines.
     */
    public void writeHeader(long timeMillis, String title) {
        write(title, "Date: " + new Date(timeMillis), "");
    }

    /**
     * Compares the two snapshots line by line and writes IDENTICAL, DIFFERENT with the number of
     * differing lines and the first one from each side, or ERROR when an error is given.
     */
    public void compareYamlAndWriteStatus(File reference, File result, Double durationMs, String name, Exception error) {
        // When an error is given, neither file is read; a null message gives a status line with no
        // detail.
        if (error != null) {
            writeStatus(name, durationMs, ERROR, error.getMessage());
            return;
        }
        try {
            List<String> referenceLines = readComparedLines(reference);
            List<String> resultLines = readComparedLines(result);
            int differing = 0;
            String firstReference = null;
            String firstResult = null;
            // The loop runs to the longer list, and a missing line on the shorter side reads as
            // "(no line)", so each extra line counts as one difference: a 2-line reference against
            // a 7-line result with a different second line gives 6.
            for (int i = 0; i < Math.max(referenceLines.size(), resultLines.size()); i++) {
                String referenceLine = i < referenceLines.size() ? referenceLines.get(i) : "(no line)";
                String resultLine = i < resultLines.size() ? resultLines.get(i) : "(no line)";
                // The post-increment runs only for a differing pair, and it equals 0 only for the
                // first one, so the first differing pair is the one kept.
                if (!referenceLine.equals(resultLine) && differing++ == 0) {
                    firstReference = referenceLine;
                    firstResult = resultLine;
                }
            }
            if (differing == 0) {
                writeStatus(name, durationMs, IDENTICAL, null);
            } else {
                writeStatus(name, durationMs, DIFFERENT, differing + " differing lines");
                write("    reference: " + firstReference, "    result:    " + firstResult);
            }
        } catch (IOException e) {
            // Only reading either snapshot lands here, and it happens before anything is written,
            // so the entry gets a single ERROR line carrying the exception's class and message.
            writeStatus(name, durationMs, ERROR, e.toString());
        }
    }

    public void writeAddedFile(String name, double durationMs, Exception error) {
        writeStatus(name, durationMs, error == null ? ADDED : ERROR, error == null ? null : error.getMessage());
    }

    public void writeRemovedFile(String name) {
        // A removed file has no duration, so it skips writeStatus and is counted here directly.
        statusCount.merge(REMOVED, 1, Integer::sum);
        write(name + ": " + REMOVED);
    }

    public void writeFooter(Double totalDurationMs) {
        List<String> counts = new ArrayList<String>();
        for (Map.Entry<String, Integer> entry : statusCount.entrySet()) {
            counts.add(entry.getKey() + ": " + entry.getValue());
        }
        // Locale.ROOT keeps '.' as the decimal separator whatever the default locale is.
        write("", String.join(", ", counts), String.format(Locale.ROOT, "Total duration: %.3f ms", totalDurationMs));
    }

    /**
     * The duration is a primitive, so compareYamlAndWriteStatus must be given a non-null Double.
     */
    private void writeStatus(String name, double durationMs, String status, String detail) {
        statusCount.merge(status, 1, Integer::sum);
        // For example "same.yml: IDENTICAL (1.000 ms)", or "x.yml: ERROR (2.500 ms) broken" when
        // there is a detail.
        write(String.format(Locale.ROOT, "%s: %s (%.3f ms)", name, status, durationMs) + (detail == null ? "" : " " + detail));
    }

    private List<String> readComparedLines(File yaml) throws IOException {
        List<String> lines = new ArrayList<String>();
        for (String line : Files.readAllLines(yaml.toPath(), StandardCharsets.UTF_8)) {
            // The key is taken from the stripped line, but the kept line keeps its indentation, so
            // indentation changes still count as differences. For example " - Time: 3" becomes
            // "Time: 3" and its key is "Time", while "A:" gives "A".
            String key = line.stripLeading();
            if (key.startsWith("- ")) {
                key = key.substring(2);
            }
            // The limit of 2 splits only at the first ':'. A line with no ':' uses the whole
            // stripped line as its key.
            if (!tagsToSkip.contains(key.split(":", 2)[0])) {
                lines.add(line);
            }
        }
        return lines;
    }

    private void write(String... lines) {
        try {
            // CREATE with APPEND makes the file on the first call and never truncates it, so text
            // already in the file stays ahead of this report. Each line is followed by the
            // platform line separator.
            Files.write(report.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8, StandardOpenOption.CREATE,
                    StandardOpenOption.APPEND);
        } catch (IOException e) {
            // Because the exception is unchecked, a failed write inside compareYamlAndWriteStatus
            // is not caught by its IOException handler and reaches the caller.
            throw new UncheckedIOException(e);
        }
    }
}
