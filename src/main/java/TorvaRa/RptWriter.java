/*
 * Base of the report writers. WriteReport clears the output, then writes WrBegin, the report
 * element tree through WrRptElement, and WrEnd; the text collects in an output buffer. Macros go
 * to the macro mapper when one is set, otherwise MapMacro resolves TITLE, DATE and TIME and
 * returns null for anything else. Tree parents get ids "p1", "p2", ... in the order first met.
 */
package TorvaRa;

import java.util.HashMap;

public abstract class RptWriter {

    public RptWriter(RptReport report) {
        if (report == null)
            throw new IllegalArgumentException("report");
        fReport = report;
        fOutput = new StringBuilder();
        fParents = new HashMap<RptTreeParent, String>();
    }

    RptReport fReport;
    StringBuilder fOutput;
    HashMap<RptTreeParent, String> fParents;
    RptMacroMapper fMacroMapper;

    public abstract void WrRptElement(RptElement element);

    public void WrBegin() {
    }

    public void WrEnd() {
    }

    public void WriteReport() {
        fOutput.setLength(0);
        fParents.clear();
        WrBegin();
        WrRptElement(fReport);
        WrEnd();
    }

    public void Wr(String s) {
        if (s != null)
            fOutput.append(s);
    }

    public void WrLn(String s) {
        Wr(s);
        fOutput.append(System.lineSeparator());
    }

    protected String MapMacro(String aMacro) {
        String lMacro = aMacro == null ? "" : aMacro.trim().toUpperCase();
        java.util.Date lDate = fReport.getDateTime().getTime();
        if (lMacro.equals("TITLE"))
            return fReport.getTitle();
        if (lMacro.equals("DATE"))
            return java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT).format(lDate);
        if (lMacro.equals("TIME"))
            return new java.text.SimpleDateFormat("H:mm").format(lDate);
        return null;
    }

    protected String DoMapMacro(String aMacro) {
        return fMacroMapper != null ? fMacroMapper.Invoke(aMacro) : MapMacro(aMacro);
    }

    protected String AddParent(RptTreeParent aParent) {
        String id = fParents.get(aParent);
        if (id == null) {
            id = "p" + (fParents.size() + 1);
            fParents.put(aParent, id);
        }
        return id;
    }

    public HashMap<RptTreeParent, String> getParents() {
        return fParents;
    }

    public RptReport getReport() {
        return fReport;
    }

    public RptMacroMapper getMacroMapper() {
        return fMacroMapper;
    }

    public void setMacroMapper(RptMacroMapper value) {
        fMacroMapper = value;
    }

    public String getOutput() {
        return fOutput.toString();
    }

    public void SaveToFile(String aFileName) throws java.io.IOException {
        java.nio.file.Files.write(java.nio.file.Paths.get(aFileName), getOutput().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    @Override
    public String toString() {
        return getOutput();
    }
}
