package soil;

/**
 * One dictionary entry on the soil choosing list: Polish-standard and EC names with their codes,
 * and whether it is checked.
 */
public class SoilEntry {
    public String namePN;
    public String codePN;
    public String nameEC;
    public String codeEC;
    /**
     * Whether the entry is ticked on the soil choosing list.
     */
    public boolean checked;

    public SoilEntry(String namePN, String codePN, String nameEC, String codeEC, boolean checked) {
        this.namePN = namePN;
        this.codePN = codePN;
        this.nameEC = nameEC;
        this.codeEC = codeEC;
        this.checked = checked;
    }
}
